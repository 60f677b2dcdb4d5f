/*
 * Holds named int ids for colors as static final fields, with no methods. Declaration order does
 * not follow numeric order, and the values form two separate runs: one from 2131165184 to
 * 2131165259, and a higher one from 2131165465 to 2131165479. Eight fields are blank finals that
 * the static block sets at class initialization. Those eight are read at run time, while the
 * literal-initialized fields are copied into the code that reads them.
 */
package unnamed;

public final class ColorRes {

    /**
     * The light variant, 2131165189, is declared before the dark one, 2131165188, so its id is one
     * higher than that of the field below it. Pairing by declaration position therefore does not
     * match pairing by value.
     */
    public static final int background_material_light = 2131165189;

    public static final int background_material_dark = 2131165188;

    public static final int bright_foreground_material_dark = 2131165204;
    public static final int bright_foreground_material_light = 2131165205;
    public static final int bright_foreground_disabled_material_dark = 2131165206;
    public static final int bright_foreground_disabled_material_light = 2131165207;
    public static final int bright_foreground_inverse_material_dark = 2131165208;


    public static final int bright_foreground_inverse_material_light = 2131165209;
    public static final int dim_foreground_material_dark = 2131165210;
    public static final int dim_foreground_material_light = 2131165211;
    public static final int dim_foreground_disabled_material_dark = 2131165212;
    public static final int dim_foreground_disabled_material_light = 2131165213;

    /**
     * This field sits at 2131165187, just below background_material_dark at 2131165188, even
     * though it is declared after it.
     */
    public static final int abc_input_method_navigation_guard = 2131165187;

    public static final int background_floating_material_light = 2131165191;
    public static final int background_floating_material_dark = 2131165190;

    public static final int hint_foreground_material_dark = 2131165214;
    public static final int hint_foreground_material_light = 2131165215;
    public static final int highlighted_text_material_dark = 2131165216;
    public static final int highlighted_text_material_light = 2131165217;
    public static final int link_text_material_dark = 2131165218;
    public static final int link_text_material_light = 2131165219;

    public static final int primary_text_default_material_light = 2131165220;
    public static final int secondary_text_default_material_light = 2131165221;
    public static final int primary_text_default_material_dark = 2131165222;
    public static final int secondary_text_default_material_dark = 2131165223;
    public static final int primary_text_disabled_material_light = 2131165224;


    public static final int secondary_text_disabled_material_light = 2131165225;
    public static final int primary_text_disabled_material_dark = 2131165226;
    public static final int secondary_text_disabled_material_dark = 2131165227;

    public static final int material_deep_teal_200 = 2131165228;

    public static final int material_deep_teal_500 = 2131165229;

    public static final int material_blue_grey_800 = 2131165230;
    public static final int material_blue_grey_900 = 2131165231;
    public static final int material_blue_grey_950 = 2131165232;
    public static final int light_black = 2131165233;
    /**
     * text_color_999 is a blank final that receives 2131165234 in the static block, between
     * light_black at 2131165233 and button_text_color_333 at 2131165235. Because it is not a
     * constant expression, it cannot be used as a case label.
     */
    public static final int text_color_999;
    public static final int button_text_color_333 = 2131165235;
    public static final int to_commoned_page_text_active;
    public static final int white;

    public static final int text_download_blue;

    public static final int blue;

    /**
     * holo_blue_light, at 2131165250, falls between black_translucent at 2131165249 and the
     * circle-indicator fill color at 2131165251. That fill color is set in the static block.
     */
    public static final int holo_blue_light = 2131165250;


    public static final int default_circle_indicator_fill_color;
    public static final int default_circle_indicator_page_color;

    public static final int default_circle_indicator_stroke_color;


    public static final int default_line_indicator_selected_color = 2131165254;
    public static final int default_line_indicator_unselected_color = 2131165255;
    public static final int default_title_indicator_footer_color = 2131165256;
    public static final int default_title_indicator_selected_color = 2131165257;
    public static final int default_title_indicator_text_color = 2131165258;
    public static final int default_underline_indicator_selected_color = 2131165259;
    public static final int black_translucent = 2131165249;
    public static final int black = 2131165248;
    public static final int vpi__background_holo_dark = 2131165240;
    public static final int vpi__background_holo_light = 2131165241;
    public static final int vpi__bright_foreground_holo_dark = 2131165242;
    public static final int vpi__bright_foreground_holo_light = 2131165243;
    public static final int vpi__bright_foreground_disabled_holo_dark = 2131165244;
    public static final int vpi__bright_foreground_disabled_holo_light = 2131165245;
    public static final int vpi__bright_foreground_inverse_holo_dark = 2131165246;
    public static final int vpi__bright_foreground_inverse_holo_light = 2131165247;
    public static final int vpi__dark_theme = 2131165478;
    public static final int vpi__light_theme = 2131165479;
    public static final int accent_material_light = 2131165198;
    public static final int accent_material_dark = 2131165199;
    /**
     * abc_search_url_text is in the upper run at 2131165471, apart from its variants at 2131165184
     * to 2131165186. Among those variants, selected is 2131165185 and pressed is 2131165186, so
     * the numeric order is normal, selected, pressed.
     */
    public static final int abc_search_url_text = 2131165471;
    public static final int abc_search_url_text_normal = 2131165184;
    public static final int abc_search_url_text_pressed = 2131165186;
    public static final int abc_search_url_text_selected = 2131165185;

    public static final int abc_background_cache_hint_selector_material_dark = 2131165465;
    public static final int abc_background_cache_hint_selector_material_light = 2131165466;
    public static final int abc_primary_text_disable_only_material_dark = 2131165467;
    public static final int abc_primary_text_disable_only_material_light = 2131165468;
    public static final int abc_primary_text_material_dark = 2131165469;
    public static final int abc_primary_text_material_light = 2131165470;
    public static final int abc_secondary_text_material_light = 2131165473;
    public static final int button_material_light = 2131165201;
    public static final int button_material_dark = 2131165200;
    public static final int ripple_material_dark = 2131165196;
    public static final int ripple_material_light = 2131165197;
    public static final int primary_dark_material_light = 2131165195;
    public static final int primary_dark_material_dark = 2131165194;
    public static final int primary_material_light = 2131165193;
    public static final int primary_material_dark = 2131165192;
    public static final int switch_thumb_normal_material_light = 2131165203;
    public static final int switch_thumb_normal_material_dark = 2131165202;
    public static final int abc_secondary_text_material_dark = 2131165472;

    static {
        // The assignments come in a different order from the declarations. That has no effect,
        // because each is a literal assigned once during class initialization. Together they fill
        // 2131165234, 2131165236 to 2131165239, and 2131165251 to 2131165253 in the lower run.
        // Dropping any one leaves a blank final unassigned and will not compile.
        text_download_blue = 2131165238;
        white = 2131165237;
        blue = 2131165239;
        text_color_999 = 2131165234;
        default_circle_indicator_stroke_color = 2131165253;
        default_circle_indicator_page_color = 2131165252;
        default_circle_indicator_fill_color = 2131165251;
        to_commoned_page_text_active = 2131165236;
    }

}
