/*
 * Gathers the integer ids of the app's string resources as public constants, so other code can
 * name a piece of display text by field instead of by raw number. The fields fall into four
 * blocks: enum labels, setting menu entries, error messages, and utility menu and tab titles.
 * Within each block, the literal ids rise by exactly one per field, in the character order of the
 * field names. Three utility entries instead take their values from the generated R.string class.
 * Every field is static and final, and the constructor is private, so the class is only ever read
 * through its fields.
 */
package app.resources;

/**
 * A class to list R.string. resource items.
 */
public final class StringIds {

    /* enums */
    public static final int enums_bid_ask_ask = 2131755315;
    /**
     * Each literal in this class is a compile-time constant, so the Java compiler copies the
     * number into every class that reads it. If a resource id changes, both this line and those
     * readers must be recompiled before the new value reaches them. This block runs without gaps
     * from 2131755315 (the field just above) to 2131755604, one id per field, 290 in all. An int
     * like these is turned into text through the Android Resources lookup, for example
     * getString(id).
     */
    public static final int enums_bid_ask_bid = 2131755316;
    /**
     * The two side labels sit next to each other, so in and out differ by exactly one (2131755317
     * and 2131755318). That adjacency comes only from name order, not from any pairing rule, so
     * code should compare against the named field rather than add or subtract one.
     */
    public static final int enums_cashflow_side_in = 2131755317;
    public static final int enums_cashflow_side_out = 2131755318;
    /**
     * The eight cashflow type labels run from adjustment at 2131755319 to subscription at
     * 2131755326, in name order. Adding a new type name would shift the numbers of every later
     * field if the resource ids were regenerated.
     */
    public static final int enums_cashflow_type_adjustment = 2131755319;
    public static final int enums_cashflow_type_balance = 2131755320;
    public static final int enums_cashflow_type_cashback = 2131755321;
    public static final int enums_cashflow_type_commission = 2131755322;
    public static final int enums_cashflow_type_fee = 2131755323;
    public static final int enums_cashflow_type_financed = 2131755324;
    public static final int enums_cashflow_type_pl = 2131755325;
    public static final int enums_cashflow_type_subscription = 2131755326;
    /**
     * The three chart pattern labels are candle, line and ohlc, at 2131755327 to 2131755329,
     * directly below the first chart type id.
     */
    public static final int enums_chart_pattern_candle = 2131755327;
    public static final int enums_chart_pattern_line = 2131755328;
    public static final int enums_chart_pattern_ohlc = 2131755329;
    /**
     * The timeframe labels follow the character order of their names, not the length of the
     * period. For example, m10 (2131755336) comes before m3 (2131755338), and mn1 (2131755341)
     * falls between m5 and s1. Sorting timeframes by these ids therefore gives m1, m10, m15, m3,
     * m30, m5 rather than shortest to longest, so any ordering by duration must come from
     * somewhere other than these numbers.
     */
    public static final int enums_chart_type_d1 = 2131755330;
    public static final int enums_chart_type_h1 = 2131755331;
    public static final int enums_chart_type_h2 = 2131755332;
    public static final int enums_chart_type_h4 = 2131755333;
    public static final int enums_chart_type_intraday = 2131755334;
    public static final int enums_chart_type_m1 = 2131755335;
    public static final int enums_chart_type_m10 = 2131755336;
    public static final int enums_chart_type_m15 = 2131755337;
    public static final int enums_chart_type_m3 = 2131755338;
    public static final int enums_chart_type_m30 = 2131755339;
    public static final int enums_chart_type_m5 = 2131755340;
    public static final int enums_chart_type_mn1 = 2131755341;
    public static final int enums_chart_type_s1 = 2131755342;
    public static final int enums_chart_type_s10 = 2131755343;
    public static final int enums_chart_type_s15 = 2131755344;
    public static final int enums_chart_type_s3 = 2131755345;
    public static final int enums_chart_type_s30 = 2131755346;
    public static final int enums_chart_type_s5 = 2131755347;
    /**
     * The chart type run ends here with tick at 2131755348 and w1 at 2131755349. That makes 20 ids
     * in all, starting from d1 at 2131755330.
     */
    public static final int enums_chart_type_tick = 2131755348;
    public static final int enums_chart_type_w1 = 2131755349;
    /**
     * The three close-priority labels are fifo, long_first and short_first, at 2131755350 to
     * 2131755352. They share no numeric link with the side labels further down, even though the
     * names overlap in meaning.
     */
    public static final int enums_close_priority_fifo = 2131755350;
    public static final int enums_close_priority_long_first = 2131755351;
    public static final int enums_close_priority_short_first = 2131755352;
    /**
     * The two colour-preference labels differ only in which colour marks a rise. They sit at
     * 2131755353 and 2131755354, so mixing up the two fields swaps the text shown, not the
     * behaviour.
     */
    public static final int enums_color_preference_greenup_reddown = 2131755353;
    public static final int enums_color_preference_redup_greendown = 2131755354;
    /**
     * The customer message and customer report labels are separate runs: execute_order, login and
     * losscut at 2131755355 to 2131755357, then the three report kinds at 2131755358 to
     * 2131755360.
     */
    public static final int enums_customer_message_type_execute_order = 2131755355;
    public static final int enums_customer_message_type_login = 2131755356;
    public static final int enums_customer_message_type_losscut = 2131755357;
    public static final int enums_customer_report_type_annual_trade_pdf = 2131755358;
    public static final int enums_customer_report_type_daily_trade = 2131755359;
    public static final int enums_customer_report_type_monthly_trade = 2131755360;
    /**
     * The seven exchange labels take 2131755361 to 2131755367. Each one is a separate string
     * resource, so adding an exchange needs both a new resource and a new field here.
     */
    public static final int enums_exchange_cbot = 2131755361;
    public static final int enums_exchange_cme = 2131755362;
    public static final int enums_exchange_comex = 2131755363;
    public static final int enums_exchange_eurex = 2131755364;
    public static final int enums_exchange_hkfe = 2131755365;
    public static final int enums_exchange_nymex = 2131755366;
    public static final int enums_exchange_sgx = 2131755367;
    public static final int enums_execute_type_close = 2131755368;
    public static final int enums_execute_type_open = 2131755369;
    /**
     * The eight indicator labels run from boll at 2131755370 to sma at 2131755377, in name order
     * rather than any grouping by indicator kind.
     */
    public static final int enums_indicator_type_boll = 2131755370;
    public static final int enums_indicator_type_dmi = 2131755371;
    public static final int enums_indicator_type_ema = 2131755372;
    public static final int enums_indicator_type_ikh = 2131755373;
    public static final int enums_indicator_type_kdj = 2131755374;
    public static final int enums_indicator_type_macd = 2131755375;
    public static final int enums_indicator_type_rsi = 2131755376;
    public static final int enums_indicator_type_sma = 2131755377;
    /**
     * The issue status labels (failure, issuing, pending, success) come just before the language
     * labels, at 2131755378 to 2131755381.
     */
    public static final int enums_issue_status_failure = 2131755378;
    public static final int enums_issue_status_issuing = 2131755379;
    public static final int enums_issue_status_pending = 2131755380;
    public static final int enums_issue_status_success = 2131755381;
    /**
     * The language label for system sits between en and zh_cn because of name order: en is
     * 2131755382, system is 2131755383, and zh_cn and zh_tw follow. The numbers give no hint of
     * which entry is the default choice.
     */
    public static final int enums_language_en = 2131755382;
    public static final int enums_language_system = 2131755383;
    public static final int enums_language_zh_cn = 2131755384;
    public static final int enums_language_zh_tw = 2131755385;
    /**
     * The margin status has both losscutting and losscutting_failed as separate labels, 2131755386
     * and 2131755387, with normal at 2131755388.
     */
    public static final int enums_margin_status_losscutting = 2131755386;
    public static final int enums_margin_status_losscutting_failed = 2131755387;
    public static final int enums_margin_status_normal = 2131755388;
    /**
     * These three order-type labels (price_get, price_let, trail) are a different run from the
     * enums_trading_order_type labels further down. The two trail labels have different ids,
     * 2131755391 and 2131755484, so picking the wrong prefix shows the other resource's text.
     */
    public static final int enums_order_type_price_get = 2131755389;
    public static final int enums_order_type_price_let = 2131755390;
    public static final int enums_order_type_trail = 2131755391;
    public static final int enums_position_detail_status_closed = 2131755392;
    public static final int enums_position_detail_status_opened = 2131755393;
    public static final int enums_position_mode_hedge = 2131755394;
    public static final int enums_position_mode_one_way = 2131755395;
    /**
     * The six price type labels run from exceed at 2131755396 to trigger at 2131755401, in name
     * order.
     */
    public static final int enums_price_type_exceed = 2131755396;
    public static final int enums_price_type_last = 2131755397;
    public static final int enums_price_type_market = 2131755398;
    public static final int enums_price_type_queue = 2131755399;
    public static final int enums_price_type_rival = 2131755400;
    public static final int enums_price_type_trigger = 2131755401;
    /**
     * As with the chart timeframes, the rating intervals are in text order: d180 is 2131755402,
     * d30 is 2131755403, d7 is 2131755404 and d90 is 2131755405. Comparing these ids does not rank
     * the intervals by length.
     */
    public static final int enums_rating_interval_d180 = 2131755402;
    public static final int enums_rating_interval_d30 = 2131755403;
    public static final int enums_rating_interval_d7 = 2131755404;
    public static final int enums_rating_interval_d90 = 2131755405;
    public static final int enums_receipt_status_accepted = 2131755406;
    public static final int enums_receipt_status_declined = 2131755407;
    public static final int enums_receipt_status_pending = 2131755408;
    /**
     * The remoting result labels take 2131755409 to 2131755421, 13 in all. internal_error and
     * internal_error_500 are distinct resources (2131755410 and 2131755411), so each one can carry
     * its own text.
     */
    public static final int enums_remoting_result_disconnected = 2131755409;
    public static final int enums_remoting_result_internal_error = 2131755410;
    public static final int enums_remoting_result_internal_error_500 = 2131755411;
    public static final int enums_remoting_result_interrupted = 2131755412;
    public static final int enums_remoting_result_invalid_data = 2131755413;
    public static final int enums_remoting_result_no_connection = 2131755414;
    public static final int enums_remoting_result_no_connectivity = 2131755415;
    public static final int enums_remoting_result_not_found = 2131755416;
    public static final int enums_remoting_result_rejected = 2131755417;
    public static final int enums_remoting_result_restricted = 2131755418;
    public static final int enums_remoting_result_timeout = 2131755419;
    public static final int enums_remoting_result_unauthorized = 2131755420;
    public static final int enums_remoting_result_unavailable = 2131755421;
    /**
     * The buy and sell labels are 2131755422 and 2131755423. This is the only side pair in this
     * block, apart from bid_ask at the top.
     */
    public static final int enums_side_buy = 2131755422;
    public static final int enums_side_sell = 2131755423;
    /**
     * The six stage status labels pair each resting state with its in-progress form (staged and
     * staging, unstaged and unstaging). They take 2131755424 to 2131755429 in name order.
     */
    public static final int enums_stage_status_failure = 2131755424;
    public static final int enums_stage_status_pending = 2131755425;
    public static final int enums_stage_status_staged = 2131755426;
    public static final int enums_stage_status_staging = 2131755427;
    public static final int enums_stage_status_unstaged = 2131755428;
    public static final int enums_stage_status_unstaging = 2131755429;
    public static final int enums_subscription_level_level1 = 2131755430;
    public static final int enums_subscription_level_level2 = 2131755431;
    public static final int enums_trade_type_close = 2131755432;
    public static final int enums_trade_type_net = 2131755433;
    public static final int enums_trade_type_open = 2131755434;
    public static final int enums_trading_close_px_type_offset = 2131755435;
    public static final int enums_trading_close_px_type_point = 2131755436;
    public static final int enums_trading_close_px_type_value = 2131755437;
    /**
     * The four expire type labels (day, fok, gtc, ioc) take 2131755438 to 2131755441. They are
     * followed by the three fill status labels up to 2131755444.
     */
    public static final int enums_trading_expire_type_day = 2131755438;
    public static final int enums_trading_expire_type_fok = 2131755439;
    public static final int enums_trading_expire_type_gtc = 2131755440;
    public static final int enums_trading_expire_type_ioc = 2131755441;
    public static final int enums_trading_fill_status_filled = 2131755442;
    public static final int enums_trading_fill_status_none = 2131755443;
    public static final int enums_trading_fill_status_partial = 2131755444;
    /**
     * The modify type run is the largest among the order-event labels: 23 ids from cancel_accept
     * at 2131755445 to unknown at 2131755467. cancel_accept and cancel_failed come before
     * cancelled, because the underscore sorts below the letter l.
     */
    public static final int enums_trading_modify_type_cancel_accept = 2131755445;
    public static final int enums_trading_modify_type_cancel_failed = 2131755446;
    public static final int enums_trading_modify_type_cancelled = 2131755447;
    public static final int enums_trading_modify_type_cancelling = 2131755448;
    public static final int enums_trading_modify_type_duplicate = 2131755449;
    public static final int enums_trading_modify_type_execute = 2131755450;
    public static final int enums_trading_modify_type_execution_report = 2131755451;
    public static final int enums_trading_modify_type_expire = 2131755452;
    public static final int enums_trading_modify_type_modified = 2131755453;
    public static final int enums_trading_modify_type_modify_accept = 2131755454;
    public static final int enums_trading_modify_type_modify_failed = 2131755455;
    public static final int enums_trading_modify_type_modifying = 2131755456;
    public static final int enums_trading_modify_type_order_correct = 2131755457;
    public static final int enums_trading_modify_type_order_notice = 2131755458;
    public static final int enums_trading_modify_type_place_accept = 2131755459;
    public static final int enums_trading_modify_type_place_failed = 2131755460;
    public static final int enums_trading_modify_type_placed = 2131755461;
    public static final int enums_trading_modify_type_placing = 2131755462;
    public static final int enums_trading_modify_type_synced = 2131755463;
    public static final int enums_trading_modify_type_syncing = 2131755464;
    public static final int enums_trading_modify_type_trail = 2131755465;
    public static final int enums_trading_modify_type_trigger = 2131755466;
    public static final int enums_trading_modify_type_unknown = 2131755467;
    /**
     * The 13 order status labels take 2131755468 to 2131755480. placed, placed_none and
     * placed_partial are three separate resources, so a status shown with a fill qualifier needs
     * the matching field, not the plain placed one.
     */
    public static final int enums_trading_order_status_accepted = 2131755468;
    public static final int enums_trading_order_status_cancelled = 2131755469;
    public static final int enums_trading_order_status_cancelled_partial = 2131755470;
    public static final int enums_trading_order_status_cancelling = 2131755471;
    public static final int enums_trading_order_status_executed = 2131755472;
    public static final int enums_trading_order_status_expired = 2131755473;
    public static final int enums_trading_order_status_failed = 2131755474;
    public static final int enums_trading_order_status_modifying = 2131755475;
    public static final int enums_trading_order_status_placed = 2131755476;
    public static final int enums_trading_order_status_placed_none = 2131755477;
    public static final int enums_trading_order_status_placed_partial = 2131755478;
    public static final int enums_trading_order_status_placing = 2131755479;
    public static final int enums_trading_order_status_triggering = 2131755480;
    public static final int enums_trading_order_type_limit = 2131755481;
    public static final int enums_trading_order_type_market = 2131755482;
    public static final int enums_trading_order_type_tp_sl = 2131755483;
    public static final int enums_trading_order_type_trail = 2131755484;
    /**
     * The place mode labels (mkt_lmt, tp_sl, trigger) and the seven place type labels that follow
     * form one run, from 2131755485 to 2131755494. They are split only by name prefix.
     */
    public static final int enums_trading_place_mode_mkt_lmt = 2131755485;
    public static final int enums_trading_place_mode_tp_sl = 2131755486;
    public static final int enums_trading_place_mode_trigger = 2131755487;
    public static final int enums_trading_place_type_add_execution = 2131755488;
    public static final int enums_trading_place_type_auto_close = 2131755489;
    public static final int enums_trading_place_type_contract_close = 2131755490;
    public static final int enums_trading_place_type_emergency_close = 2131755491;
    public static final int enums_trading_place_type_liquidate = 2131755492;
    public static final int enums_trading_place_type_manual_close = 2131755493;
    public static final int enums_trading_place_type_regular = 2131755494;
    public static final int enums_trading_query_period_last_month = 2131755495;
    public static final int enums_trading_query_period_last_quarter = 2131755496;
    public static final int enums_trading_query_period_last_week = 2131755497;
    public static final int enums_trading_query_period_today = 2131755498;
    /**
     * The trading result labels form a run of 53 ids, from account_restricted at 2131755499 to
     * unclosable_account at 2131755551. success sits near the end at 2131755549 because of name
     * order, so it cannot be picked out by a low or high id value.
     */
    public static final int enums_trading_result_account_restricted = 2131755499;
    public static final int enums_trading_result_contract_untradable = 2131755500;
    public static final int enums_trading_result_duplicate_login_id = 2131755501;
    public static final int enums_trading_result_ignore = 2131755502;
    public static final int enums_trading_result_illegal_request = 2131755503;
    public static final int enums_trading_result_instrument_restricted = 2131755504;
    public static final int enums_trading_result_insufficient_funds = 2131755505;
    public static final int enums_trading_result_insufficient_margin = 2131755506;
    public static final int enums_trading_result_inter_mission = 2131755507;
    public static final int enums_trading_result_internal_error = 2131755508;
    public static final int enums_trading_result_invalid_account = 2131755509;
    public static final int enums_trading_result_invalid_account_status = 2131755510;
    public static final int enums_trading_result_invalid_agent = 2131755511;
    public static final int enums_trading_result_invalid_amount = 2131755512;
    public static final int enums_trading_result_invalid_cashflow_type = 2131755513;
    public static final int enums_trading_result_invalid_contract = 2131755514;
    public static final int enums_trading_result_invalid_currency = 2131755515;
    public static final int enums_trading_result_invalid_execution = 2131755516;
    public static final int enums_trading_result_invalid_fee_template = 2131755517;
    public static final int enums_trading_result_invalid_instrument = 2131755518;
    public static final int enums_trading_result_invalid_instrument_temporal = 2131755519;
    public static final int enums_trading_result_invalid_it = 2131755520;
    public static final int enums_trading_result_invalid_it_allocator = 2131755521;
    public static final int enums_trading_result_invalid_it_instrument = 2131755522;
    public static final int enums_trading_result_invalid_lp = 2131755523;
    public static final int enums_trading_result_invalid_lp_account = 2131755524;
    public static final int enums_trading_result_invalid_lp_instrument = 2131755525;
    public static final int enums_trading_result_invalid_lp_order_id = 2131755526;
    public static final int enums_trading_result_invalid_margin_status = 2131755527;
    public static final int enums_trading_result_invalid_margin_template = 2131755528;
    public static final int enums_trading_result_invalid_order = 2131755529;
    public static final int enums_trading_result_invalid_position_detail = 2131755530;
    public static final int enums_trading_result_invalid_price = 2131755531;
    public static final int enums_trading_result_invalid_rate_template = 2131755532;
    public static final int enums_trading_result_invalid_request = 2131755533;
    public static final int enums_trading_result_invalid_subscription = 2131755534;
    public static final int enums_trading_result_invalid_template = 2131755535;
    public static final int enums_trading_result_invalid_tick = 2131755536;
    public static final int enums_trading_result_invalid_trade_type = 2131755537;
    public static final int enums_trading_result_invalid_volume = 2131755538;
    public static final int enums_trading_result_liquidating = 2131755539;
    public static final int enums_trading_result_no_feasible_plan = 2131755540;
    public static final int enums_trading_result_no_live_order = 2131755541;
    public static final int enums_trading_result_order_not_change = 2131755542;
    public static final int enums_trading_result_out_of_trading_hours = 2131755543;
    public static final int enums_trading_result_quotation_not_exist = 2131755544;
    public static final int enums_trading_result_rejected = 2131755545;
    public static final int enums_trading_result_restricted = 2131755546;
    public static final int enums_trading_result_risk_control_restricted = 2131755547;
    public static final int enums_trading_result_stale_version = 2131755548;
    public static final int enums_trading_result_success = 2131755549;
    public static final int enums_trading_result_timeout = 2131755550;
    public static final int enums_trading_result_unclosable_account = 2131755551;
    /**
     * The subscription periods are again in text order: m1 is 2131755552, m12 is 2131755553, m3 is
     * 2131755554 and m6 is 2131755555. Month counts cannot be read from the order of these ids.
     */
    public static final int enums_trading_subscription_period_m1 = 2131755552;
    public static final int enums_trading_subscription_period_m12 = 2131755553;
    public static final int enums_trading_subscription_period_m3 = 2131755554;
    public static final int enums_trading_subscription_period_m6 = 2131755555;
    public static final int enums_trading_trigger_type_sl = 2131755556;
    public static final int enums_trading_trigger_type_tp = 2131755557;
    /**
     * The validation labels come in a general set and a password set. The 38 invalid_password
     * entries, at 2131755561 to 2131755598, sit between the general invalid (2131755560) and
     * overflow (2131755599). Several names appear in both sets, for example overflow is 2131755599
     * in the general set and 2131755589 for passwords, so the prefix decides which text is shown.
     */
    public static final int enums_validation_duplicated = 2131755558;
    public static final int enums_validation_expired = 2131755559;
    public static final int enums_validation_invalid = 2131755560;
    public static final int enums_validation_invalid_password_allowed_char = 2131755561;
    public static final int enums_validation_invalid_password_allowed_match = 2131755562;
    public static final int enums_validation_invalid_password_duplicated = 2131755563;
    public static final int enums_validation_invalid_password_expired = 2131755564;
    public static final int enums_validation_invalid_password_history_violation = 2131755565;
    public static final int enums_validation_invalid_password_illegal_alphabetical_sequence = 2131755566;
    public static final int enums_validation_invalid_password_illegal_char = 2131755567;
    public static final int enums_validation_invalid_password_illegal_digest_word = 2131755568;
    public static final int enums_validation_invalid_password_illegal_digest_word_reversed = 2131755569;
    public static final int enums_validation_invalid_password_illegal_match = 2131755570;
    public static final int enums_validation_invalid_password_illegal_number_range = 2131755571;
    public static final int enums_validation_invalid_password_illegal_numerical_sequence = 2131755572;
    public static final int enums_validation_invalid_password_illegal_qwerty_sequence = 2131755573;
    public static final int enums_validation_invalid_password_illegal_repeated_chars = 2131755574;
    public static final int enums_validation_invalid_password_illegal_username = 2131755575;
    public static final int enums_validation_invalid_password_illegal_username_reversed = 2131755576;
    public static final int enums_validation_invalid_password_illegal_whitespace = 2131755577;
    public static final int enums_validation_invalid_password_illegal_word = 2131755578;
    public static final int enums_validation_invalid_password_illegal_word_reversed = 2131755579;
    public static final int enums_validation_invalid_password_insufficient_alphabetical = 2131755580;
    public static final int enums_validation_invalid_password_insufficient_characteristics = 2131755581;
    public static final int enums_validation_invalid_password_insufficient_complexity = 2131755582;
    public static final int enums_validation_invalid_password_insufficient_complexity_rules = 2131755583;
    public static final int enums_validation_invalid_password_insufficient_digit = 2131755584;
    public static final int enums_validation_invalid_password_insufficient_lowercase = 2131755585;
    public static final int enums_validation_invalid_password_insufficient_special = 2131755586;
    public static final int enums_validation_invalid_password_insufficient_uppercase = 2131755587;
    public static final int enums_validation_invalid_password_invalid = 2131755588;
    public static final int enums_validation_invalid_password_overflow = 2131755589;
    public static final int enums_validation_invalid_password_overlength = 2131755590;
    public static final int enums_validation_invalid_password_readonly = 2131755591;
    public static final int enums_validation_invalid_password_required = 2131755592;
    public static final int enums_validation_invalid_password_restricted = 2131755593;
    public static final int enums_validation_invalid_password_source_violation = 2131755594;
    public static final int enums_validation_invalid_password_too_long = 2131755595;
    public static final int enums_validation_invalid_password_too_many_occurrences = 2131755596;
    public static final int enums_validation_invalid_password_too_short = 2131755597;
    public static final int enums_validation_invalid_password_underflow = 2131755598;
    public static final int enums_validation_overflow = 2131755599;
    public static final int enums_validation_overlength = 2131755600;
    public static final int enums_validation_readonly = 2131755601;
    public static final int enums_validation_required = 2131755602;
    public static final int enums_validation_restricted = 2131755603;
    /**
     * underflow, at 2131755604, is the last and highest id in the enums block.
     */
    public static final int enums_validation_underflow = 2131755604;

    /* setting_menu */
    public static final int setting_menu_confirm = 2131755859;
    /**
     * The setting menu block runs from confirm at 2131755859 (the field above) through exceed here
     * to trades at 2131755869. That makes 11 ids, in name order.
     */
    public static final int setting_menu_exceed = 2131755860;
    public static final int setting_menu_general = 2131755861;
    public static final int setting_menu_indicator = 2131755862;
    public static final int setting_menu_lot = 2131755863;
    public static final int setting_menu_password = 2131755864;
    public static final int setting_menu_push = 2131755865;
    public static final int setting_menu_quotes = 2131755866;
    public static final int setting_menu_sound = 2131755867;
    public static final int setting_menu_tp_sl = 2131755868;
    public static final int setting_menu_trades = 2131755869;

    /* error */

    public static final int cms_admin_dup_username = 2131755054;
    /**
     * This error block is declared after the setting menu but holds lower numbers, from 2131755054
     * to 2131755190, 137 ids in all. So the declaration order of the blocks says nothing about
     * their numeric order. The four literal ranges in this class do not overlap, so no two literal
     * fields share a value, and a switch over them never has two equal case labels.
     */
    public static final int cms_bank_card_dup_number = 2131755055;
    public static final int cms_captcha_verify_code_not_match = 2131755056;
    public static final int cms_confirm_password_not_match = 2131755057;
    public static final int cms_data_not_found = 2131755058;
    public static final int cms_dob_is_before_today = 2131755059;
    public static final int cms_id_card_id_wrong_format = 2131755060;
    public static final int cms_internal_error = 2131755061;
    public static final int cms_invalid_account_already_exists_and_locked = 2131755062;
    /**
     * The cms_invalid_argument entries make up most of this block, from 2131755063 up to
     * 2131755154. The names continue past them with cms_invalid_data_used_cannot_be_deleted at
     * 2131755155, because d sorts after a.
     */
    public static final int cms_invalid_argument = 2131755063;
    public static final int cms_invalid_argument_bad_agent = 2131755064;
    public static final int cms_invalid_argument_can_not_delete_for_verified = 2131755065;
    public static final int cms_invalid_argument_close_account_error = 2131755066;
    public static final int cms_invalid_argument_confirm_password = 2131755067;
    public static final int cms_invalid_argument_currency_amount_not_match = 2131755068;
    public static final int cms_invalid_argument_currency_base_quote_can_not_be_the_same = 2131755069;
    public static final int cms_invalid_argument_currency_dup_currency_pair = 2131755070;
    public static final int cms_invalid_argument_currency_fx_rate_not_found = 2131755071;
    public static final int cms_invalid_argument_currency_fx_rate_template_not_found = 2131755072;
    public static final int cms_invalid_argument_currency_invalid_for_this_bank = 2131755073;
    public static final int cms_invalid_argument_currency_invalid_for_this_receive_method = 2131755074;
    public static final int cms_invalid_argument_customer_account_not_activated = 2131755075;
    public static final int cms_invalid_argument_customer_auth_not_exist = 2131755076;
    public static final int cms_invalid_argument_customer_dup_mobile = 2131755077;
    public static final int cms_invalid_argument_customer_dup_username = 2131755078;
    public static final int cms_invalid_argument_customer_format = 2131755079;
    public static final int cms_invalid_argument_customer_id_expire_limit = 2131755080;
    public static final int cms_invalid_argument_customer_not_exist = 2131755081;
    public static final int cms_invalid_argument_customer_not_found = 2131755082;
    public static final int cms_invalid_argument_customer_not_verified = 2131755083;
    /**
     * The demo_krampus_api entries and the krampus_api entries further down are separate
     * resources. For example, dup_login is 2131755084 with the demo prefix and 2131755105 without
     * it.
     */
    public static final int cms_invalid_argument_demo_krampus_api_dup_login = 2131755084;
    public static final int cms_invalid_argument_demo_krampus_api_login_failed = 2131755085;
    public static final int cms_invalid_argument_demo_krampus_api_wrong_key_or_secret = 2131755086;
    public static final int cms_invalid_argument_deposit_amount_transfer_amount_not_match = 2131755087;
    public static final int cms_invalid_argument_duplicate_payment_channel_type = 2131755088;
    public static final int cms_invalid_argument_email_code_not_exist = 2131755089;
    public static final int cms_invalid_argument_email_code_repeat = 2131755090;
    public static final int cms_invalid_argument_email_code_timeout = 2131755091;
    public static final int cms_invalid_argument_enter_bank_num = 2131755092;
    public static final int cms_invalid_argument_exclusive_agent_link = 2131755093;
    public static final int cms_invalid_argument_format_password = 2131755094;
    public static final int cms_invalid_argument_fx_rate_can_be_null = 2131755095;
    public static final int cms_invalid_argument_fx_rate_must_be_positive = 2131755096;
    public static final int cms_invalid_argument_invalid_issuer_format = 2131755097;
    public static final int cms_invalid_argument_invalid_providertype = 2131755098;
    public static final int cms_invalid_argument_it_dup_app_key = 2131755099;
    public static final int cms_invalid_argument_it_dup_id = 2131755100;
    public static final int cms_invalid_argument_it_transfer_amount_can_not_be_null = 2131755101;
    public static final int cms_invalid_argument_it_transfer_can_not_be_null = 2131755102;
    public static final int cms_invalid_argument_it_transfer_config_error = 2131755103;
    public static final int cms_invalid_argument_it_transfer_receive_can_not_be_null = 2131755104;
    public static final int cms_invalid_argument_krampus_api_dup_login = 2131755105;
    public static final int cms_invalid_argument_krampus_api_insufficient_funds = 2131755106;
    public static final int cms_invalid_argument_krampus_api_invoke_error = 2131755107;
    public static final int cms_invalid_argument_krampus_api_login_failed = 2131755108;
    public static final int cms_invalid_argument_krampus_api_password_is_empty = 2131755109;
    public static final int cms_invalid_argument_krampus_api_sync_it_failed = 2131755110;
    public static final int cms_invalid_argument_krampus_api_token_failed = 2131755111;
    public static final int cms_invalid_argument_krampus_api_wrong_key_or_secret = 2131755112;
    public static final int cms_invalid_argument_login_auth_by_apple = 2131755113;
    public static final int cms_invalid_argument_login_auth_by_facebook = 2131755114;
    public static final int cms_invalid_argument_login_auth_by_google = 2131755115;
    public static final int cms_invalid_argument_login_auth_by_password = 2131755116;
    public static final int cms_invalid_argument_max_deposit = 2131755117;
    public static final int cms_invalid_argument_max_withdrawal = 2131755118;
    public static final int cms_invalid_argument_method_bank_account_name_can_not_empty = 2131755119;
    public static final int cms_invalid_argument_method_bank_account_number_can_not_empty = 2131755120;
    public static final int cms_invalid_argument_method_bank_bank_can_not_null = 2131755121;
    public static final int cms_invalid_argument_method_bank_usdt_invalid = 2131755122;
    public static final int cms_invalid_argument_method_require_qr_code = 2131755123;
    public static final int cms_invalid_argument_method_usdt_at_least_one_is_required = 2131755124;
    public static final int cms_invalid_argument_method_usdt_crypto_network_required = 2131755125;
    public static final int cms_invalid_argument_method_usdt_usdt_only = 2131755126;
    public static final int cms_invalid_argument_method_wechat_cny_only = 2131755127;
    public static final int cms_invalid_argument_min_deposit = 2131755128;
    public static final int cms_invalid_argument_min_withdrawal = 2131755129;
    public static final int cms_invalid_argument_missing_login_code = 2131755130;
    public static final int cms_invalid_argument_missing_password_ver_claim = 2131755131;
    public static final int cms_invalid_argument_more_than_2_scales = 2131755132;
    public static final int cms_invalid_argument_new_password_same_as_old = 2131755133;
    public static final int cms_invalid_argument_null_password = 2131755134;
    public static final int cms_invalid_argument_null_point = 2131755135;
    public static final int cms_invalid_argument_original_password_mismatch = 2131755136;
    public static final int cms_invalid_argument_password_ver_mismatch = 2131755137;
    public static final int cms_invalid_argument_password_wrong_format_complex = 2131755138;
    public static final int cms_invalid_argument_password_wrong_format_simple = 2131755139;
    public static final int cms_invalid_argument_payment_invoke_error = 2131755140;
    public static final int cms_invalid_argument_payment_invoke_param_error = 2131755141;
    public static final int cms_invalid_argument_payment_same_type_payment_channel_only_one = 2131755142;
    public static final int cms_invalid_argument_process_approval_illegal_processed = 2131755143;
    public static final int cms_invalid_argument_process_approval_illegal_status = 2131755144;
    public static final int cms_invalid_argument_process_approved_flow_illegal_processed = 2131755145;
    public static final int cms_invalid_argument_process_approved_flow_illegal_status = 2131755146;
    public static final int cms_invalid_argument_process_illegal_status = 2131755147;
    public static final int cms_invalid_argument_process_reject_flow_illegal_status = 2131755148;
    public static final int cms_invalid_argument_process_retract_illegal_status = 2131755149;
    public static final int cms_invalid_argument_process_submit_illegal_status = 2131755150;
    public static final int cms_invalid_argument_resource_save = 2131755151;
    public static final int cms_invalid_argument_token_expired = 2131755152;
    public static final int cms_invalid_argument_transaction_amount = 2131755153;
    public static final int cms_invalid_argument_unable_to_lock_withdrawal_amount = 2131755154;
    public static final int cms_invalid_data_used_cannot_be_deleted = 2131755155;
    /**
     * The six email-check labels take 2131755156 to 2131755161, between the invalid_argument run
     * and cms_invalid_format.
     */
    public static final int cms_invalid_email_check_email_not_verified = 2131755156;
    public static final int cms_invalid_email_check_email_verified = 2131755157;
    public static final int cms_invalid_email_check_invalid_request_parameters = 2131755158;
    public static final int cms_invalid_email_check_invalid_user = 2131755159;
    public static final int cms_invalid_email_check_repeated_request = 2131755160;
    public static final int cms_invalid_email_check_user_not_exist = 2131755161;
    public static final int cms_invalid_format = 2131755162;
    public static final int cms_invalid_register = 2131755163;
    public static final int cms_invalid_state = 2131755164;
    public static final int cms_invalid_third_party_account_unbinding_failed = 2131755165;
    public static final int cms_invalid_value = 2131755166;
    public static final int cms_jwt_invalid_token = 2131755167;
    public static final int cms_jwt_version_not_matched = 2131755168;
    public static final int cms_login_failed = 2131755169;
    public static final int cms_login_locked = 2131755170;
    public static final int cms_login_not_enabled = 2131755171;
    public static final int cms_mobile_wrong_format = 2131755172;
    public static final int cms_multi_args_test = 2131755173;
    public static final int cms_password_confirm_not_match = 2131755174;
    public static final int cms_password_null = 2131755175;
    public static final int cms_password_wrong = 2131755176;
    public static final int cms_password_wrong_and_lock = 2131755177;
    public static final int cms_password_wrong_format = 2131755178;
    public static final int cms_password_wrong_time_left = 2131755179;
    public static final int cms_permission_deny = 2131755180;
    public static final int cms_permission_deny_admin_only = 2131755181;
    public static final int cms_permission_deny_admin_or_it_only = 2131755182;
    public static final int cms_register_dup_mobile = 2131755183;
    public static final int cms_register_dup_username = 2131755184;
    public static final int cms_sms_verify_code_not_match = 2131755185;
    public static final int cms_stale_version = 2131755186;
    public static final int cms_third_party_auth_user_cannot_active_email = 2131755187;
    public static final int cms_third_party_auth_user_cannot_reset_password = 2131755188;
    public static final int cms_unsupported_operation_no_it_receive_found = 2131755189;
    /**
     * username_wrong_format, at 2131755190, is the last and highest id in the error block.
     */
    public static final int cms_username_wrong_format = 2131755190;

    /* Utility */
    public static final int utility_menu_account = 2131756221;
    /**
     * Unlike the literals around it, this field and the next two copy their values from the
     * generated R.string class instead of fixing a number here. They therefore hold whatever id
     * the resource build assigned to those names when this class is initialised.
     */
    public static final int utility_menu_access = com.aysonsoftware.trader.ats.R.string.utility_menu_access;
    public static final int utility_menu_performances = com.aysonsoftware.trader.ats.R.string.utility_menu_performances;
    public static final int utility_menu_subscription = com.aysonsoftware.trader.ats.R.string.utility_menu_subscription;
    /**
     * The literal run resumes at 2131756222, one above utility_menu_account, which comes just
     * before the three R.string entries. So the literals in this block stay consecutive from
     * 2131756221 to 2131756255.
     */
    public static final int utility_menu_account_asset = 2131756222;
    public static final int utility_menu_account_floating_pl = 2131756223;
    public static final int utility_menu_account_intraday_pl = 2131756224;
    public static final int utility_menu_account_risk_ratio = 2131756225;
    public static final int utility_menu_bankcard = 2131756226;
    public static final int utility_menu_cashflow = 2131756227;
    public static final int utility_menu_deposit = 2131756228;
    public static final int utility_menu_deposit_failed = 2131756229;
    public static final int utility_menu_history = 2131756230;
    public static final int utility_menu_homepage = 2131756231;
    /**
     * The eight institution_detail labels (the bare name, then abbr, address, mail, name, phone,
     * title and website) take 2131756232 to 2131756239. They are separate from institution_name
     * and institution_phone, which follow at 2131756240 and 2131756241.
     */
    public static final int utility_menu_institution_detail = 2131756232;
    public static final int utility_menu_institution_detail_abbr = 2131756233;
    public static final int utility_menu_institution_detail_address = 2131756234;
    public static final int utility_menu_institution_detail_mail = 2131756235;
    public static final int utility_menu_institution_detail_name = 2131756236;
    public static final int utility_menu_institution_detail_phone = 2131756237;
    public static final int utility_menu_institution_detail_title = 2131756238;
    public static final int utility_menu_institution_detail_website = 2131756239;
    public static final int utility_menu_institution_name = 2131756240;
    public static final int utility_menu_institution_phone = 2131756241;
    public static final int utility_menu_login = 2131756242;
    public static final int utility_menu_logout = 2131756243;
    public static final int utility_menu_manual = 2131756244;
    public static final int utility_menu_orders = 2131756245;
    public static final int utility_menu_prompt = 2131756246;
    public static final int utility_menu_report = 2131756247;
    public static final int utility_menu_setting = 2131756248;
    public static final int utility_menu_version = 2131756249;
    public static final int utility_menu_withdrawal = 2131756250;
    public static final int utility_menu_withdrawal_failed = 2131756251;
/**
 * The four tab labels (chart, menu, quote, trade) continue straight on from the menu ids, at
 * 2131756252 to 2131756255.
 */
public static final int utility_tab_chart = 2131756252;
    public static final int utility_tab_menu = 2131756253;
    public static final int utility_tab_quote = 2131756254;
    /**
     * trade, at 2131756255, is the highest literal id in the class.
     */
    public static final int utility_tab_trade = 2131756255;
    
        /* private constructor, to prevent initialization in other classes. */
    private StringIds() {
        /* nop */
    }
}
