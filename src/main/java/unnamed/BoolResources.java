/*
 * Holds named int ids for boolean settings as static final fields, running from 2131099648 to
 * 2131099658. Two of these fields are filled in at class initialization rather than by a literal.
 */
package unnamed;

public final class BoolResources {
    public static final int abc_action_bar_embed_tabs = 2131099648;
    public static final int abc_action_bar_embed_tabs_pre_jb = 2131099649;
    public static final int abc_action_bar_expanded_action_views_exclusive = 2131099650;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131099651;
    public static final int abc_config_allowActionMenuItemTextWithIcon = 2131099652;
    public static final int abc_config_actionMenuItemAllCaps = 2131099653;
    public static final int default_circle_indicator_centered;
    public static final int default_circle_indicator_snap;
    public static final int default_line_indicator_centered = 2131099656;
    public static final int default_title_indicator_selected_bold = 2131099657;
    public static final int default_underline_indicator_fades = 2131099658;

    static {
        // The block assigns 2131099654 and 2131099655 to the two blank finals, filling the gap
        // between 2131099653 and 2131099656. Each field must be assigned exactly once, and because
        // neither is a compile-time constant, callers read both at run time.
        default_circle_indicator_centered = 2131099654;
        default_circle_indicator_snap = 2131099655;
    }

}
