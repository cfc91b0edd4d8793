/*
 * Holds integer constants named after views and view options, with no behavior of its own. Most
 * fields are static final ints set from literals, which the compiler copies into any class that
 * reads them, so edits reach those classes only after recompiling. circle, dots and icon are
 * instead blank finals assigned in the static block at the end. They are therefore not
 * compile-time constants: readers fetch them from this class at run time, and they cannot appear
 * as switch case labels. Values rise in declaration order with gaps, including those three, whose
 * assigned values fall at their declared positions.
 */
package unnamed;

public final class ViewIds {

    public static final int action0 = 2131296264;

    public static final int action_bar = 2131296265;
    public static final int action_bar_activity_content = 2131296266;
    public static final int action_bar_container = 2131296267;

    public static final int action_bar_root = 2131296268;
    public static final int action_bar_spinner = 2131296269;

    public static final int action_bar_subtitle = 2131296270;
    public static final int action_bar_title = 2131296271;

    public static final int action_context_bar = 2131296273;
    public static final int action_divider = 2131296274;

    public static final int action_menu_divider = 2131296277;
    public static final int action_menu_presenter = 2131296278;
    public static final int action_mode_bar = 2131296279;

    public static final int action_mode_bar_stub = 2131296280;
    public static final int action_mode_close_button = 2131296281;

    public static final int activity_chooser_view_content = 2131296289;

    public static final int alertTitle = 2131296301;

    public static final int always = 2131296303;

    public static final int beginning = 2131296309;

    public static final int buttonPanel = 2131296313;
    public static final int cancel_action = 2131296322;

    public static final int checkbox = 2131296334;

    public static final int chronometer = 2131296336;

    /**
     * Blank final assigned at class initialization. Unlike its literal-valued neighbours, it is
     * not a constant expression, so a switch on view ids cannot use it as a case label.
     */
    public static final int circle;

    public static final int collapseActionView = 2131296344;

    public static final int contentPanel = 2131296348;

    public static final int custom = 2131296351;
    public static final int customPanel = 2131296352;

    public static final int decor_content_parent = 2131296355;
    public static final int default_activity_button = 2131296356;

    public static final int disableHome = 2131296364;

    /**
     * Same pattern as circle. Its assigned value falls between disableHome and edit_query, keeping
     * the ascending order.
     */
    public static final int dots;

    public static final int edit_query = 2131296378;

    public static final int end = 2131296379;

    public static final int end_padder = 2131296380;
    public static final int expand_activities_button = 2131296384;

    public static final int expanded_menu = 2131296385;

    public static final int home = 2131296398;

    public static final int homeAsUp = 2131296399;

    /**
     * Also assigned in the static block, to a value between homeAsUp and ifRoom.
     */
    public static final int icon;

    public static final int ifRoom = 2131296408;

    public static final int image = 2131296409;

    public static final int info = 2131296437;

    public static final int line1 = 2131296461;

    public static final int line3 = 2131296462;

    public static final int listMode = 2131296488;

    public static final int list_item = 2131296489;

    public static final int media_actions = 2131296496;

    public static final int middle = 2131296499;

    public static final int multiply = 2131296503;

    public static final int never = 2131296523;

    public static final int none = 2131296524;
    public static final int normal = 2131296525;

    public static final int parentPanel = 2131296534;

    public static final int progress_circular = 2131296540;
    public static final int progress_horizontal = 2131296541;

    public static final int radio = 2131296542;

    public static final int screen = 2131296581;

    public static final int scrollIndicatorDown = 2131296583;
    public static final int scrollIndicatorUp = 2131296584;
    public static final int scrollView = 2131296585;

    public static final int search_badge = 2131296588;
    public static final int search_bar = 2131296589;

    public static final int search_button = 2131296590;
    public static final int search_close_btn = 2131296591;
    public static final int search_edit_frame = 2131296592;

    public static final int search_go_btn = 2131296593;

    public static final int search_mag_icon = 2131296595;

    public static final int search_plate = 2131296596;

    public static final int search_src_text = 2131296597;

    public static final int search_voice_btn = 2131296600;
    public static final int select_dialog_listview = 2131296601;

    public static final int shortcut = 2131296605;
    public static final int showCustom = 2131296606;

    public static final int showHome = 2131296607;
    public static final int showTitle = 2131296608;

    public static final int spacer = 2131296617;
    public static final int split_action_bar = 2131296618;

    public static final int src_atop = 2131296621;

    public static final int src_in = 2131296622;

    public static final int src_over = 2131296623;

    public static final int status_bar_latest_event_content = 2131296627;
    public static final int submit_area = 2131296630;
    public static final int tabMode = 2131296654;
    public static final int text = 2131296658;

    public static final int text2 = 2131296659;

    public static final int textSpacerNoButtons = 2131296660;

    public static final int time = 2131296699;

    public static final int title = 2131296700;

    public static final int title_template = 2131296702;

    public static final int topPanel = 2131296709;

    public static final int up = 2131296720;

    public static final int useLogo = 2131296723;

    public static final int withText = 2131296735;

    public static final int wrap_content = 2131296737;

    static {
        // Java requires each blank static final to be assigned exactly once in this block.
        // Dropping an assignment, or assigning one twice, fails compilation.
        circle = 2131296337;
        dots = 2131296365;
        icon = 2131296405;
    }
}
