/*
 * Names six int constants holding 0x7f090000 to 0x7f090005, consecutive in declaration order; as
 * compile-time constants they are copied into callers when those compile.
 */
package unnamed;

public final class IntegerRes {
    public static final int abc_max_action_buttons = 0x7f090000;
    public static final int default_circle_indicator_orientation = 0x7f090001;

    public static final int default_title_indicator_footer_indicator_style  = 0x7f090002;
    public static final int default_title_indicator_line_position = 0x7f090003;

    public static final int default_underline_indicator_fade_delay = 0x7f090004;
    public static final int default_underline_indicator_fade_length = 0x7f090005;
}
