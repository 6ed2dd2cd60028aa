/*
 * Declares a flat table of public static final int constants, one per name, with no methods and no
 * other state. The names are laid out in case-sensitive character order, where digits sort before
 * uppercase letters, uppercase before the underscore, and the underscore before lowercase. The
 * values start at 2131296256 and rise by one per field, so a field's value is 2131296256 plus its
 * zero-based position in that order. The last field, zero_corner_chip, reaches 2131296666, which
 * gives 411 distinct constants.
 */
package es.valrelor.reparacionKioscos;

/**
 * View id resource constants.
 */

public final class ResourceIds {
  /**
   * Uppercase names sort before every lowercase name in case-sensitive order, the same order
   * String.compareTo gives for these ASCII names. So ALT through TOP_START take the ten lowest
   * values, 2131296256 to 2131296265, and the lowercase block begins at 2131296266 with
   * acceptButtonDialog.
   */
  public static final int ALT = 2131296256;

  public static final int BOTTOM_END = 2131296257;

  public static final int BOTTOM_START = 2131296258;

  public static final int CTRL = 2131296259;

  public static final int FUNCTION = 2131296260;

  public static final int META = 2131296261;

  public static final int SHIFT = 2131296262;

  public static final int SYM = 2131296263;

  /**
   * TOP_END precedes TOP_START because E sorts before S. BOTTOM_END at 2131296257 and BOTTOM_START
   * at 2131296258 are ordered the same way.
   */
  public static final int TOP_END = 2131296264;

  public static final int TOP_START = 2131296265;

  /**
   * acceptButtonDialog sorts before accept_button because uppercase B (code 66) is below the
   * underscore (code 95), which gives 2131296266 and 2131296267.
   */
  public static final int acceptButtonDialog = 2131296266;

  public static final int accept_button = 2131296267;

  public static final int accessibility_action_clickable_span = 2131296268;

  /**
   * The accessibility_custom_action_ suffixes run 0 to 31 in character order, not numeric order.
   * _0 is 2131296269 and _1 is 2131296270, then _10 to _19 take 2131296271 to 2131296280, and _2
   * only comes at 2131296281.
   */
  public static final int accessibility_custom_action_0 = 2131296269;

  public static final int accessibility_custom_action_1 = 2131296270;

  public static final int accessibility_custom_action_10 = 2131296271;

  public static final int accessibility_custom_action_11 = 2131296272;

  public static final int accessibility_custom_action_12 = 2131296273;

  public static final int accessibility_custom_action_13 = 2131296274;

  public static final int accessibility_custom_action_14 = 2131296275;

  public static final int accessibility_custom_action_15 = 2131296276;

  public static final int accessibility_custom_action_16 = 2131296277;

  public static final int accessibility_custom_action_17 = 2131296278;

  public static final int accessibility_custom_action_18 = 2131296279;

  public static final int accessibility_custom_action_19 = 2131296280;

  /**
   * Because _20 to _29 are inserted after it, _2 and _3 sit eleven apart, at 2131296281 and
   * 2131296292. _4 to _9 are one apart again, at 2131296295 to 2131296300, since no two-digit
   * suffix up to 31 starts with those digits.
   */
  public static final int accessibility_custom_action_2 = 2131296281;

  public static final int accessibility_custom_action_20 = 2131296282;

  public static final int accessibility_custom_action_21 = 2131296283;

  public static final int accessibility_custom_action_22 = 2131296284;

  public static final int accessibility_custom_action_23 = 2131296285;

  public static final int accessibility_custom_action_24 = 2131296286;

  public static final int accessibility_custom_action_25 = 2131296287;

  public static final int accessibility_custom_action_26 = 2131296288;

  public static final int accessibility_custom_action_27 = 2131296289;

  public static final int accessibility_custom_action_28 = 2131296290;

  public static final int accessibility_custom_action_29 = 2131296291;

  public static final int accessibility_custom_action_3 = 2131296292;

  public static final int accessibility_custom_action_30 = 2131296293;

  public static final int accessibility_custom_action_31 = 2131296294;

  public static final int accessibility_custom_action_4 = 2131296295;

  public static final int accessibility_custom_action_5 = 2131296296;

  public static final int accessibility_custom_action_6 = 2131296297;

  public static final int accessibility_custom_action_7 = 2131296298;

  public static final int accessibility_custom_action_8 = 2131296299;

  public static final int accessibility_custom_action_9 = 2131296300;

  /**
   * A name that is a prefix of another sorts first. So action_bar (2131296301) precedes
   * action_bar_activity_content (2131296302), and the same rule orders action_mode_bar before
   * action_mode_bar_stub and ghost_view before ghost_view_holder.
   */
  public static final int action_bar = 2131296301;

  public static final int action_bar_activity_content = 2131296302;

  public static final int action_bar_container = 2131296303;

  public static final int action_bar_root = 2131296304;

  public static final int action_bar_spinner = 2131296305;

  public static final int action_bar_subtitle = 2131296306;

  public static final int action_bar_title = 2131296307;

  public static final int action_container = 2131296308;

  public static final int action_context_bar = 2131296309;

  public static final int action_divider = 2131296310;

  public static final int action_image = 2131296311;

  public static final int action_menu_divider = 2131296312;

  public static final int action_menu_presenter = 2131296313;

  public static final int action_mode_bar = 2131296314;

  public static final int action_mode_bar_stub = 2131296315;

  public static final int action_mode_close_button = 2131296316;

  public static final int action_text = 2131296317;

  /**
   * actions at 2131296318 follows every action_ name because the underscore (95) is below
   * lowercase s (115). It follows action_text at 2131296317.
   */
  public static final int actions = 2131296318;

  public static final int activity_chooser_view_content = 2131296319;

  public static final int add = 2131296320;

  public static final int adjust_height = 2131296321;

  public static final int adjust_width = 2131296322;

  public static final int alertTitle = 2131296323;

  /**
   * all (2131296324) sits directly before always (2131296325) by the prefix rule, so the two
   * differ by exactly one.
   */
  public static final int all = 2131296324;

  public static final int always = 2131296325;

  public static final int appBarLayout = 2131296326;

  public static final int async = 2131296327;

  public static final int auto = 2131296328;

  public static final int barrier = 2131296329;

  public static final int beginning = 2131296330;

  public static final int blocking = 2131296331;

  public static final int bottom = 2131296332;

  /**
   * btCancel is a static final int set from a constant expression, so Java copies 2131296333 into
   * any class that reads it when that class is compiled. Changing the number here does not reach
   * such a class until it is rebuilt.
   */
  public static final int btCancel = 2131296333;

  /**
   * Being a constant variable, btGetData can serve as a case label in a switch over an int. A
   * field that was not final, or was set at run time, could not.
   */
  public static final int btGetData = 2131296334;

  /**
   * The button names take 2131296335 to 2131296344 as one run. buttonPanel lands between
   * buttonOnGoingIssue and buttonPauseIssue because O sorts below P, and n sorts below u.
   */
  public static final int buttonAcceptIssue = 2131296335;

  public static final int buttonAcceptReasign = 2131296336;

  public static final int buttonCloseIssue = 2131296337;

  public static final int buttonDiscardIssue = 2131296338;

  public static final int buttonLogin = 2131296339;

  public static final int buttonOnGoingIssue = 2131296340;

  public static final int buttonPanel = 2131296341;

  public static final int buttonPauseIssue = 2131296342;

  public static final int buttonReasignIssue = 2131296343;

  public static final int buttonSend = 2131296344;

  public static final int cancelButtonDialog = 2131296345;

  public static final int cancel_button = 2131296346;

  public static final int center = 2131296347;

  public static final int center_horizontal = 2131296348;

  public static final int center_vertical = 2131296349;

  public static final int chains = 2131296350;

  public static final int checkbox = 2131296351;

  public static final int checked = 2131296352;

  public static final int chip = 2131296353;

  /**
   * chip at 2131296353 precedes chip1, chip2 and chip3 (2131296354 to 2131296356) as their prefix.
   * chip_group at 2131296357 follows them because digits (48 to 57) sort below the underscore.
   */
  public static final int chip1 = 2131296354;

  public static final int chip2 = 2131296355;

  public static final int chip3 = 2131296356;

  public static final int chip_group = 2131296357;

  public static final int chronometer = 2131296358;

  /**
   * clObservations and clSearcherIssues (2131296359 and 2131296360) precede clear_text because
   * uppercase O and S sort below lowercase e.
   */
  public static final int clObservations = 2131296359;

  public static final int clSearcherIssues = 2131296360;

  public static final int clear_text = 2131296361;

  public static final int clip_horizontal = 2131296362;

  public static final int clip_vertical = 2131296363;

  public static final int collapseActionView = 2131296364;

  public static final int confirm_button = 2131296365;

  public static final int constraintLayout = 2131296366;

  public static final int container = 2131296367;

  public static final int content = 2131296368;

  /**
   * contentPanel at 2131296369 follows content at 2131296368 by the prefix rule, and contentPanel
   * sorts before coordinator since n is below o.
   */
  public static final int contentPanel = 2131296369;

  public static final int coordinator = 2131296370;

  public static final int custom = 2131296371;

  public static final int customPanel = 2131296372;

  public static final int cut = 2131296373;

  public static final int dark = 2131296374;

  public static final int date_picker_actions = 2131296375;

  public static final int decor_content_parent = 2131296376;

  public static final int default_activity_button = 2131296377;

  public static final int design_bottom_sheet = 2131296378;

  public static final int design_menu_item_action_area = 2131296379;

  public static final int design_menu_item_action_area_stub = 2131296380;

  public static final int design_menu_item_text = 2131296381;

  public static final int design_navigation_view = 2131296382;

  public static final int dialog_button = 2131296383;

  public static final int dimensions = 2131296384;

  public static final int direct = 2131296385;

  public static final int disableHome = 2131296386;

  public static final int dismiss_button = 2131296387;

  public static final int dropdown_menu = 2131296388;

  public static final int dueDate = 2131296389;

  /**
   * The values strictly increase from the first field to the last, so no two fields share a value.
   * An int compared against these constants can therefore match at most one name.
   */
  public static final int editTextObservation = 2131296390;

  public static final int edit_query = 2131296391;

  public static final int end = 2131296392;

  public static final int enterAlways = 2131296393;

  public static final int enterAlwaysCollapsed = 2131296394;

  public static final int exitUntilCollapsed = 2131296395;

  public static final int expand_activities_button = 2131296396;

  public static final int expanded_menu = 2131296397;

  public static final int fade = 2131296398;

  public static final int fill = 2131296399;

  public static final int fill_horizontal = 2131296400;

  public static final int fill_vertical = 2131296401;

  public static final int filled = 2131296402;

  public static final int fingerauth_dialog_description = 2131296403;

  public static final int fingerauth_dialog_icon = 2131296404;

  public static final int fingerauth_dialog_status = 2131296405;

  public static final int fingerprint_container = 2131296406;

  public static final int fitToContents = 2131296407;

  public static final int fixed = 2131296408;

  public static final int floating = 2131296409;

  public static final int forever = 2131296410;

  public static final int ghost_view = 2131296411;

  public static final int ghost_view_holder = 2131296412;

  public static final int gone = 2131296413;

  public static final int group_divider = 2131296414;

  public static final int groups = 2131296415;

  public static final int guideline = 2131296416;

  public static final int guideline2 = 2131296417;

  public static final int headerView = 2131296418;

  public static final int hideable = 2131296419;

  public static final int home = 2131296420;

  public static final int homeAsUp = 2131296421;

  public static final int hybrid = 2131296422;

  public static final int icon = 2131296423;

  public static final int iconArrow = 2131296424;

  public static final int iconSection = 2131296425;

  public static final int icon_group = 2131296426;

  public static final int icon_only = 2131296427;

  public static final int ifRoom = 2131296428;

  public static final int image = 2131296429;

  public static final int imageArrow = 2131296430;

  public static final int imageBack = 2131296431;

  public static final int imageClose = 2131296432;

  public static final int imageDots = 2131296433;

  public static final int imageFingerprint = 2131296434;

  public static final int imageInit = 2131296435;

  public static final int imageLogo = 2131296436;

  public static final int imageViewOnce = 2131296437;

  public static final int info = 2131296438;

  public static final int inputDueDate = 2131296439;

  public static final int inputObservation = 2131296440;

  public static final int inputPassword = 2131296441;

  public static final int inputStartDate = 2131296442;

  public static final int inputUsername = 2131296443;

  public static final int invisible = 2131296444;

  public static final int italic = 2131296445;

  public static final int item_touch_helper_previous_elevation = 2131296446;

  public static final int labeled = 2131296447;

  public static final int largeLabel = 2131296448;

  public static final int layoutCredentials = 2131296449;

  public static final int layoutFingerprint = 2131296450;

  public static final int left = 2131296451;

  public static final int light = 2131296452;

  /**
   * line1 and line3 take adjacent values, 2131296453 and 2131296454. The digit in a name does not
   * feed into the value, only the name's place in the ordering does.
   */
  public static final int line1 = 2131296453;

  public static final int line3 = 2131296454;

  public static final int lineSeparator = 2131296455;

  public static final int lineView = 2131296456;

  public static final int listMode = 2131296457;

  public static final int list_item = 2131296458;

  public static final int loginView = 2131296459;

  public static final int maintenanceView = 2131296460;

  public static final int map = 2131296461;

  public static final int masked = 2131296462;

  public static final int message = 2131296463;

  public static final int messageDialog = 2131296464;

  public static final int middle = 2131296465;

  public static final int mini = 2131296466;

  public static final int month_grid = 2131296467;

  public static final int month_navigation_bar = 2131296468;

  public static final int month_navigation_fragment_toggle = 2131296469;

  public static final int month_navigation_next = 2131296470;

  public static final int month_navigation_previous = 2131296471;

  public static final int month_title = 2131296472;

  /**
   * The mtrl_ names fill 2131296473 to 2131296493 with no gaps. They are ordered by the word after
   * mtrl_: calendar, card, child, internal, motion, then picker.
   */
  public static final int mtrl_calendar_day_selector_frame = 2131296473;

  public static final int mtrl_calendar_days_of_week = 2131296474;

  public static final int mtrl_calendar_frame = 2131296475;

  public static final int mtrl_calendar_main_pane = 2131296476;

  public static final int mtrl_calendar_months = 2131296477;

  public static final int mtrl_calendar_selection_frame = 2131296478;

  public static final int mtrl_calendar_text_input_frame = 2131296479;

  public static final int mtrl_calendar_year_selector_frame = 2131296480;

  public static final int mtrl_card_checked_layer_id = 2131296481;

  public static final int mtrl_child_content_container = 2131296482;

  public static final int mtrl_internal_children_alpha_tag = 2131296483;

  public static final int mtrl_motion_snapshot_view = 2131296484;

  public static final int mtrl_picker_fullscreen = 2131296485;

  public static final int mtrl_picker_header = 2131296486;

  public static final int mtrl_picker_header_selection_text = 2131296487;

  public static final int mtrl_picker_header_title_and_selection = 2131296488;

  public static final int mtrl_picker_header_toggle = 2131296489;

  public static final int mtrl_picker_text_input_date = 2131296490;

  public static final int mtrl_picker_text_input_range_end = 2131296491;

  public static final int mtrl_picker_text_input_range_start = 2131296492;

  public static final int mtrl_picker_title_text = 2131296493;

  public static final int multiply = 2131296494;

  public static final int navigation_header_container = 2131296495;

  public static final int never = 2131296496;

  public static final int noScroll = 2131296497;

  public static final int none = 2131296498;

  public static final int normal = 2131296499;

  public static final int notification_background = 2131296500;

  public static final int notification_main_column = 2131296501;

  public static final int notification_main_column_container = 2131296502;

  public static final int off = 2131296503;

  public static final int on = 2131296504;

  public static final int outline = 2131296505;

  public static final int packed = 2131296506;

  public static final int parallax = 2131296507;

  public static final int parent = 2131296508;

  public static final int parentPanel = 2131296509;

  public static final int parent_matrix = 2131296510;

  public static final int password_toggle = 2131296511;

  /**
   * peekHeight is at zero-based position 256 in the name order, so its value is 2131296256 plus
   * 256, which is 2131296512. That is the position-to-value rule worked through once.
   */
  public static final int peekHeight = 2131296512;

  public static final int percent = 2131296513;

  public static final int pin = 2131296514;

  public static final int progress_circular = 2131296515;

  public static final int progress_horizontal = 2131296516;

  public static final int radio = 2131296517;

  public static final int recyclerViewItems = 2131296518;

  public static final int recyclerViewListTasks = 2131296519;

  public static final int recyclerViewUsers = 2131296520;

  public static final int rgItem = 2131296521;

  public static final int right = 2131296522;

  public static final int right_icon = 2131296523;

  public static final int right_side = 2131296524;

  public static final int rounded = 2131296525;

  public static final int row_index_key = 2131296526;

  public static final int satellite = 2131296527;

  public static final int save_non_transition_alpha = 2131296528;

  public static final int save_overlay_view = 2131296529;

  public static final int scale = 2131296530;

  public static final int screen = 2131296531;

  public static final int scroll = 2131296532;

  public static final int scrollIndicatorDown = 2131296533;

  public static final int scrollIndicatorUp = 2131296534;

  public static final int scrollView = 2131296535;

  public static final int scrollable = 2131296536;

  public static final int search_badge = 2131296537;

  public static final int search_bar = 2131296538;

  public static final int search_button = 2131296539;

  public static final int search_close_btn = 2131296540;

  public static final int search_edit_frame = 2131296541;

  public static final int search_go_btn = 2131296542;

  public static final int search_mag_icon = 2131296543;

  public static final int search_plate = 2131296544;

  public static final int search_src_text = 2131296545;

  public static final int search_voice_btn = 2131296546;

  /**
   * searcherIssues at 2131296547 follows every search_ name, the last of which is search_voice_btn
   * at 2131296546, because lowercase e (101) sorts above the underscore (95).
   */
  public static final int searcherIssues = 2131296547;

  public static final int select_dialog_listview = 2131296548;

  public static final int selected = 2131296549;

  public static final int shortcut = 2131296550;

  public static final int showCustom = 2131296551;

  public static final int showHome = 2131296552;

  public static final int showTitle = 2131296553;

  public static final int skipCollapsed = 2131296554;

  public static final int slide = 2131296555;

  public static final int smallLabel = 2131296556;

  public static final int snackbar_action = 2131296557;

  public static final int snackbar_text = 2131296558;

  public static final int snap = 2131296559;

  public static final int snapMargins = 2131296560;

  public static final int spacer = 2131296561;

  public static final int spinnerProgress = 2131296562;

  public static final int split_action_bar = 2131296563;

  public static final int spread = 2131296564;

  public static final int spread_inside = 2131296565;

  public static final int src_atop = 2131296566;

  public static final int src_in = 2131296567;

  public static final int src_over = 2131296568;

  public static final int standard = 2131296569;

  /**
   * start (2131296570) precedes startDate (2131296571) as its prefix, and both precede stretch
   * because a sorts below r.
   */
  public static final int start = 2131296570;

  public static final int startDate = 2131296571;

  public static final int stretch = 2131296572;

  public static final int submenuarrow = 2131296573;

  public static final int submit_area = 2131296574;

  public static final int swipeListTasks = 2131296575;

  public static final int tabLayout = 2131296576;

  public static final int tabMode = 2131296577;

  public static final int tag_accessibility_actions = 2131296578;

  public static final int tag_accessibility_clickable_spans = 2131296579;

  public static final int tag_accessibility_heading = 2131296580;

  public static final int tag_accessibility_pane_title = 2131296581;

  public static final int tag_screen_reader_focusable = 2131296582;

  public static final int tag_transition_group = 2131296583;

  public static final int tag_unhandled_key_event_manager = 2131296584;

  public static final int tag_unhandled_key_listeners = 2131296585;

  public static final int terrain = 2131296586;

  public static final int test_checkbox_android_button_tint = 2131296587;

  public static final int test_checkbox_app_button_tint = 2131296588;

  public static final int test_radiobutton_android_button_tint = 2131296589;

  public static final int test_radiobutton_app_button_tint = 2131296590;

  /**
   * Around text, the four character classes appear in order: text, then text2 (digit), then
   * textDescription to textViewWelcome (uppercase), then text_input_end_icon (underscore), and
   * last textinput_counter (lowercase). Together they span 2131296591 to 2131296630.
   */
  public static final int text = 2131296591;

  public static final int text2 = 2131296592;

  public static final int textDescription = 2131296593;

  public static final int textEnd = 2131296594;

  public static final int textFingerprint = 2131296595;

  public static final int textMaintenanceSubtitle = 2131296596;

  public static final int textMaintenanceTitle = 2131296597;

  public static final int textNameUser = 2131296598;

  public static final int textSection = 2131296599;

  public static final int textSpacerNoButtons = 2131296600;

  public static final int textSpacerNoTitle = 2131296601;

  public static final int textStart = 2131296602;

  public static final int textTitle = 2131296603;

  public static final int textUserCredentials = 2131296604;

  public static final int textUserFingerprint = 2131296605;

  public static final int textViewCenter = 2131296606;

  public static final int textViewClaims = 2131296607;

  public static final int textViewCloseDate = 2131296608;

  public static final int textViewDate = 2131296609;

  public static final int textViewDescription = 2131296610;

  public static final int textViewDirection = 2131296611;

  public static final int textViewIssuePriority = 2131296612;

  public static final int textViewNumberIssue = 2131296613;

  public static final int textViewObservations = 2131296614;

  public static final int textViewOpenDate = 2131296615;

  public static final int textViewPriority = 2131296616;

  public static final int textViewStatus = 2131296617;

  public static final int textViewTaskNumber = 2131296618;

  public static final int textViewTitle = 2131296619;

  public static final int textViewTitleList = 2131296620;

  public static final int textViewTitleObservations = 2131296621;

  public static final int textViewWelcome = 2131296622;

  public static final int text_input_end_icon = 2131296623;

  public static final int text_input_start_icon = 2131296624;

  public static final int textinput_counter = 2131296625;

  public static final int textinput_error = 2131296626;

  public static final int textinput_helper_text = 2131296627;

  public static final int textinput_placeholder = 2131296628;

  public static final int textinput_prefix_text = 2131296629;

  public static final int textinput_suffix_text = 2131296630;

  public static final int time = 2131296631;

  public static final int title = 2131296632;

  /**
   * titleDialog and titleDividerNoCustom (2131296633 and 2131296634) fall between title and
   * title_template because uppercase D is below the underscore. Between the two of them, a sorts
   * before i.
   */
  public static final int titleDialog = 2131296633;

  public static final int titleDividerNoCustom = 2131296634;

  public static final int title_template = 2131296635;

  public static final int toolbar = 2131296636;

  public static final int toolbarWhatsNew = 2131296637;

  public static final int top = 2131296638;

  public static final int topPanel = 2131296639;

  public static final int touchIdLayout = 2131296640;

  public static final int touch_outside = 2131296641;

  public static final int transition_current_scene = 2131296642;

  public static final int transition_layout_save = 2131296643;

  public static final int transition_position = 2131296644;

  public static final int transition_scene_layoutid_cache = 2131296645;

  public static final int transition_transform = 2131296646;

  public static final int unchecked = 2131296647;

  public static final int uniform = 2131296648;

  public static final int unlabeled = 2131296649;

  public static final int up = 2131296650;

  public static final int useLogo = 2131296651;

  /**
   * viewContainer precedes viewContainerDetailIncidence as its prefix. view_offset_helper at
   * 2131296659 follows every view name with an uppercase next letter, since uppercase sorts below
   * the underscore.
   */
  public static final int viewContainer = 2131296652;

  public static final int viewContainerDetailIncidence = 2131296653;

  public static final int viewHeader = 2131296654;

  public static final int viewMaintenanceLogos = 2131296655;

  public static final int viewPager = 2131296656;

  public static final int viewPassword = 2131296657;

  public static final int viewUserName = 2131296658;

  public static final int view_offset_helper = 2131296659;

  public static final int visible = 2131296660;

  public static final int wide = 2131296661;

  public static final int withText = 2131296662;

  public static final int withinBounds = 2131296663;

  public static final int wrap = 2131296664;

  public static final int wrap_content = 2131296665;

  /**
   * zero_corner_chip holds the highest value, 2131296666. That is 16186981 below Integer.MAX_VALUE
   * (2147483647), so every value in the table fits a signed int without overflow.
   */
  public static final int zero_corner_chip = 2131296666;
}
