/*
 * Holds a table of named int identifiers, one per attribute name, as public static final fields
 * with no methods or instance state. Callers read a value through the class name and compare it
 * against, or pass it where, an attribute id is expected. Most fields get a literal initializer,
 * so the compiler copies their values into the code that reads them. One field is a blank final
 * set in the static block at class initialization, so callers read that value at run time instead.
 * The values climb by one in declaration order, which lets a maintainer spot a misplaced or
 * duplicated entry by arithmetic.
 */
package unnamed;

/**
 * Only static fields are declared here, so nothing is ever gained by creating an instance. Every
 * lookup goes through the class name, such as AttrIds.title.
 */
public final class AttrIds {
    /**
     * The table starts at 2130771968, and each following literal adds one. For example, height is
     * 2130771969 and isLightTheme is 2130771970. An inserted or removed entry would break this
     * step pattern for everything after it.
     */
    public static final int title = 2130771968;
    public static final int height = 2130771969;
    public static final int isLightTheme = 2130771970;
    public static final int windowActionBar = 2130771971;
    public static final int windowActionBarOverlay = 2130771972;
    public static final int windowActionModeOverlay = 2130771973;
    /**
     * The four fixed-size entries run WidthMajor 2130771974, HeightMinor 2130771975, WidthMinor
     * 2130771976, HeightMajor 2130771977. Code that assumes width and height, or major and minor,
     * sit next to each other numerically would pair the wrong ids.
     */
    public static final int windowFixedWidthMajor = 2130771974;
    public static final int windowFixedHeightMinor = 2130771975;
    public static final int windowFixedWidthMinor = 2130771976;
    public static final int windowFixedHeightMajor = 2130771977;
    public static final int actionBarTabStyle = 2130771978;
    public static final int actionBarTabBarStyle = 2130771979;
    public static final int actionBarTabTextStyle = 2130771980;
    public static final int actionOverflowButtonStyle = 2130771981;
    public static final int actionOverflowMenuStyle = 2130771982;
    public static final int actionBarPopupTheme = 2130771983;
    public static final int actionBarStyle = 2130771984;
    public static final int actionBarSplitStyle = 2130771985;
    public static final int actionBarTheme = 2130771986;
    public static final int actionBarWidgetTheme = 2130771987;
    public static final int actionBarSize = 2130771988;
    public static final int actionBarDivider = 2130771989;
    public static final int actionBarItemBackground = 2130771990;
    public static final int actionMenuTextAppearance = 2130771991;
    public static final int actionMenuTextColor = 2130771992;
    public static final int actionModeStyle = 2130771993;
    public static final int actionModeCloseButtonStyle = 2130771994;
    public static final int actionModeBackground = 2130771995;
    public static final int actionModeSplitBackground = 2130771996;
    public static final int actionModeCloseDrawable = 2130771997;
    public static final int actionModeCutDrawable = 2130771998;
    public static final int actionModeCopyDrawable = 2130771999;
    public static final int actionModePasteDrawable = 2130772000;
    public static final int actionModeSelectAllDrawable = 2130772001;
    public static final int actionModeShareDrawable = 2130772002;
    public static final int actionModeFindDrawable = 2130772003;
    public static final int actionModeWebSearchDrawable = 2130772004;
    public static final int actionModePopupWindowStyle = 2130772005;
    public static final int textAppearanceLargePopupMenu = 2130772006;
    public static final int textAppearanceSmallPopupMenu = 2130772007;
    public static final int actionDropDownStyle = 2130772008;
    public static final int dropdownListPreferredItemHeight = 2130772009;
    public static final int spinnerStyle = 2130772010;
    public static final int spinnerDropDownItemStyle = 2130772011;
    public static final int homeAsUpIndicator = 2130772012;
    public static final int actionButtonStyle = 2130772013;
    public static final int buttonBarStyle = 2130772014;
    public static final int buttonBarButtonStyle = 2130772015;
    public static final int selectableItemBackground = 2130772016;
    public static final int selectableItemBackgroundBorderless = 2130772017;
    public static final int dividerVertical = 2130772018;
    public static final int dividerHorizontal = 2130772019;
    public static final int activityChooserViewStyle = 2130772020;
    public static final int toolbarStyle = 2130772021;
    public static final int toolbarNavigationButtonStyle = 2130772022;
    public static final int popupMenuStyle = 2130772023;
    public static final int popupWindowStyle = 2130772024;
    public static final int editTextColor = 2130772025;
    public static final int editTextBackground = 2130772026;
    public static final int switchStyle = 2130772027;
    public static final int textAppearanceSearchResultTitle = 2130772028;
    public static final int textAppearanceSearchResultSubtitle = 2130772029;
    public static final int textColorSearchUrl = 2130772030;
    public static final int searchViewStyle = 2130772031;
    public static final int listPreferredItemHeight = 2130772032;
    public static final int listPreferredItemHeightSmall = 2130772033;
    public static final int listPreferredItemHeightLarge = 2130772034;
    public static final int listPreferredItemPaddingLeft = 2130772035;
    public static final int listPreferredItemPaddingRight = 2130772036;
    public static final int dropDownListViewStyle = 2130772037;
    public static final int listPopupWindowStyle = 2130772038;
    public static final int textAppearanceListItem = 2130772039;
    public static final int textAppearanceListItemSmall = 2130772040;
    public static final int panelBackground = 2130772041;
    public static final int panelMenuListWidth = 2130772042;
    public static final int panelMenuListTheme = 2130772043;
    public static final int listChoiceBackgroundIndicator = 2130772044;
    /**
     * The eight color entries from colorPrimary through colorSwitchThumbNormal take 2130772045 to
     * 2130772052 in a single run. A range check over that span covers all eight and nothing else.
     */
    public static final int colorPrimary = 2130772045;
    public static final int colorPrimaryDark = 2130772046;
    public static final int colorAccent = 2130772047;
    public static final int colorControlNormal = 2130772048;
    public static final int colorControlActivated = 2130772049;
    public static final int colorControlHighlight = 2130772050;
    public static final int colorButtonNormal = 2130772051;
    public static final int colorSwitchThumbNormal = 2130772052;
    public static final int navigationMode = 2130772053;
    public static final int displayOptions = 2130772054;
    public static final int subtitle = 2130772055;
    public static final int titleTextStyle = 2130772056;
    public static final int subtitleTextStyle = 2130772057;
    public static final int icon = 2130772058;
    public static final int logo = 2130772059;
    public static final int divider = 2130772060;
    public static final int background = 2130772061;
    public static final int backgroundStacked = 2130772062;
    public static final int backgroundSplit = 2130772063;
    public static final int customNavigationLayout = 2130772064;
    public static final int homeLayout = 2130772065;
    public static final int progressBarStyle = 2130772066;
    public static final int indeterminateProgressStyle = 2130772067;
    public static final int progressBarPadding = 2130772068;
    public static final int itemPadding = 2130772069;
    public static final int hideOnContentScroll = 2130772070;
    public static final int contentInsetStart = 2130772071;
    public static final int contentInsetEnd = 2130772072;
    public static final int contentInsetLeft = 2130772073;
    public static final int contentInsetRight = 2130772074;
    public static final int elevation = 2130772075;
    public static final int popupTheme = 2130772076;
    public static final int closeItemLayout = 2130772077;
    public static final int paddingStart = 2130772078;
    public static final int paddingEnd = 2130772079;
    public static final int preserveIconSpacing = 2130772080;
    public static final int showAsAction = 2130772081;
    public static final int actionLayout = 2130772082;
    public static final int actionViewClass = 2130772083;
    public static final int actionProviderClass = 2130772084;
    public static final int prompt = 2130772085;
    public static final int spinnerMode = 2130772086;
    public static final int popupPromptView = 2130772087;
    public static final int disableChildrenWhenDisabled = 2130772088;
    public static final int layout = 2130772089;
    public static final int iconifiedByDefault = 2130772090;
    public static final int queryHint = 2130772091;
    public static final int closeIcon = 2130772092;
    public static final int goIcon = 2130772093;
    public static final int searchIcon = 2130772094;
    public static final int voiceIcon = 2130772095;
    public static final int commitIcon = 2130772096;
    public static final int suggestionRowLayout = 2130772097;
    public static final int queryBackground = 2130772098;
    public static final int submitBackground = 2130772099;
    public static final int initialActivityCount = 2130772100;
    public static final int expandActivityOverflowButtonDrawable = 2130772101;
    public static final int textAllCaps = 2130772102;
    public static final int measureWithLargestChild = 2130772103;
    public static final int showDividers = 2130772104;
    public static final int dividerPadding = 2130772105;
    public static final int titleTextAppearance = 2130772106;
    public static final int subtitleTextAppearance = 2130772107;
    public static final int titleMargins = 2130772108;
    public static final int titleMarginStart = 2130772109;
    public static final int titleMarginEnd = 2130772110;
    public static final int titleMarginTop = 2130772111;
    public static final int titleMarginBottom = 2130772112;
    public static final int maxButtonHeight = 2130772113;
    public static final int theme = 2130772114;
    public static final int collapseIcon = 2130772115;
    public static final int collapseContentDescription = 2130772116;
    public static final int navigationIcon = 2130772117;
    public static final int navigationContentDescription = 2130772118;
    public static final int state_above_anchor = 2130772119;
    public static final int overlapAnchor = 2130772120;
    /**
     * The bare name color, at 2130772121, is a separate id from circleColor at 2130772145 and
     * barColor at 2130772140. Reading one of them never yields the value of another.
     */
    public static final int color = 2130772121;
    public static final int spinBars = 2130772122;
    public static final int drawableSize = 2130772123;
    public static final int gapBetweenBars = 2130772124;
    public static final int topBottomBarArrowSize = 2130772125;
    public static final int middleBarArrowSize = 2130772126;
    public static final int barSize = 2130772127;
    public static final int thickness = 2130772128;
    public static final int drawerArrowStyle = 2130772129;
    public static final int track = 2130772130;
    public static final int thumbTextPadding = 2130772131;
    public static final int switchTextAppearance = 2130772132;
    public static final int switchMinWidth = 2130772133;
    public static final int switchPadding = 2130772134;
    public static final int splitTrack = 2130772135;
    public static final int showText = 2130772136;
    public static final int text = 2130772137;
    public static final int textColor = 2130772138;
    public static final int textSize = 2130772139;
    public static final int barColor = 2130772140;
    public static final int rimColor = 2130772141;
    public static final int rimWidth = 2130772142;
    public static final int spinSpeed = 2130772143;
    public static final int delayMillis = 2130772144;
    public static final int circleColor = 2130772145;
    /**
     * radius, at 2130772146, and radius1, at 2130772161, differ only in the suffix but hold
     * different ids. Code must name the exact one it means, because swapping them silently selects
     * another attribute.
     */
    public static final int radius = 2130772146;
    public static final int barWidth = 2130772147;
    public static final int barLength = 2130772148;
    /**
     * The declaration has no initializer, so this blank final is not a compile-time constant. It
     * gets its value only in the static block below. Because of that, it cannot serve as a switch
     * case label or an annotation value, unlike its literal-initialized neighbours. Other classes
     * read it at run time, which triggers initialization of this class.
     */
    public static final int vpiCirclePageIndicatorStyle;
    public static final int vpiIconPageIndicatorStyle = 2130772150;
    public static final int vpiLinePageIndicatorStyle = 2130772151;
    public static final int vpiTitlePageIndicatorStyle = 2130772152;
    public static final int vpiTabPageIndicatorStyle = 2130772153;
    public static final int vpiUnderlinePageIndicatorStyle = 2130772154;
    public static final int centered = 2130772155;
    public static final int selectedColor = 2130772156;
    public static final int strokeWidth = 2130772157;
    public static final int unselectedColor = 2130772158;
    public static final int fillColor = 2130772159;
    public static final int pageColor = 2130772160;
    /**
     * radius1 holds 2130772161, which falls between pageColor at 2130772160 and snap at
     * 2130772162. It is therefore part of the same consecutive run as the surrounding entries.
     */
    public static final int radius1 = 2130772161;
    public static final int snap = 2130772162;
    public static final int strokeColor = 2130772163;
    public static final int lineWidth = 2130772164;
    public static final int gapWidth = 2130772165;
    public static final int clipPadding = 2130772166;
    public static final int footerColor = 2130772167;
    public static final int footerLineHeight = 2130772168;
    public static final int footerIndicatorStyle = 2130772169;
    public static final int footerIndicatorHeight = 2130772170;
    public static final int footerIndicatorUnderlinePadding = 2130772171;
    public static final int footerPadding = 2130772172;
    public static final int linePosition = 2130772173;
    public static final int selectedBold = 2130772174;
    public static final int titlePadding = 2130772175;
    public static final int topPadding = 2130772176;
    public static final int fades = 2130772177;
    public static final int fadeDelay = 2130772178;
    public static final int fadeLength = 2130772179;
    public static final int guidelines = 2130772180;
    public static final int fixAspectRatio = 2130772181;
    public static final int aspectRatioX = 2130772182;
    public static final int aspectRatioY = 2130772183;
    /**
     * imageResource holds the last literal, 2130772184. It is 216 above title, which matches the
     * 217 fields counted from title to here. The run therefore has no gaps or repeats, as long as
     * the static block supplies the missing 2130772149.
     */
    public static final int imageResource = 2130772184;

    static {
        // The static block assigns 2130772149, which fills the slot between barLength at
        // 2130772148 and vpiIconPageIndicatorStyle at 2130772150. The language requires a blank
        // final static to be assigned exactly once. Removing this line or adding a second
        // assignment will not compile.
        vpiCirclePageIndicatorStyle = 2130772149;
    }

}
