/*
 * Holds fixed integer resource identifiers for drawables used by notification layouts, plus one
 * other drawable. Every field is a static constant that other code reads by name.
 */
package unnamed;

public final class DrawableIds2 {
    /**
     * Assigned in the static block instead of inline, so it is not a compile-time constant and
     * other classes read it at run time rather than copying its value.
     */
    public static final int abc_vector_test;
    public static final int notification_action_background = 2131165355;
    public static final int notification_bg = 2131165356;
    public static final int notification_bg_low = 2131165357;
    public static final int notification_bg_low_normal = 2131165358;
    public static final int notification_bg_low_pressed = 2131165359;
    public static final int notification_bg_normal = 2131165360;
    public static final int notification_bg_normal_pressed = 2131165361;
    public static final int notification_icon_background = 2131165362;
    public static final int notification_template_icon_bg = 2131165363;
    public static final int notification_template_icon_low_bg = 2131165364;
    public static final int notification_tile_bg = 2131165365;
    public static final int notify_panel_notification_icon_bg = 2131165366;

    static {
        abc_vector_test = 2131165275;
    }
}
