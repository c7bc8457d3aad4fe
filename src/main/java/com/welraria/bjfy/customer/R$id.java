/*
 * Holds one public static final int per identifier name, which Java code can pass wherever the
 * Android view and resource APIs expect an id, such as findViewById, View.setId or
 * View.setTag(int, Object). Every value shares the upper 16 bits 0x7f09. The lower 16 bits count
 * up by one, from 0x0000 at ALT to 0x06ec at zero_corner_chip, following the ASCII order of the
 * names, so the 1773 constants form a run with no gap. No member holds changing state or runs any
 * code, and no call order applies: any constant can be read at any time and always gives the same
 * number.
 */
package com.welraria.bjfy.customer;

/**
 * Declared final and made only of static constants, so callers use it as a namespace: the class
 * name followed by a field name. Each field is a constant variable initialized by a literal, so
 * the Java compiler copies its number into every class that reads it, and such a read does not
 * even trigger initialization of this class. A changed value therefore reaches another class only
 * when that class is recompiled; a class compiled earlier keeps the old number.
 */
public final class R$id {
  /**
   * Index 0 of the run and the smallest value here. In decimal, 0x7f090000 is 2131296256, that is
   * 127 × 16777216 plus 9 × 65536. The top byte 0x7f is below 0x80, so this value and every later
   * one is a positive int. None can equal View.NO_ID, which is -1, and comparing two of these
   * values gives the same answer whether they are read as signed or unsigned.
   */
  public static final int ALT = 0x7f090000;

  /**
   * One more than ALT, as each entry is one more than the entry above it. The ASCII ordering is
   * what decides each number. A new name that sorts between ALT and BLOCK would take 0x7f090001,
   * push BLOCK to 0x7f090002 and move every later constant up by one. Code should therefore refer
   * to the field and never to a copied hexadecimal literal.
   */
  public static final int BLOCK = 0x7f090001;

  public static final int BOTH = 0x7f090002;

  /**
   * BOTTOM and the lowercase bottom further down are separate Java identifiers with separate
   * numbers, 0x7f090003 here against 0x7f09008a there, because Java names are case sensitive. A
   * view declared with one spelling is not found by a lookup with the other, so a lookup has to
   * use exactly the case the view was declared with.
   */
  public static final int BOTTOM = 0x7f090003;

  /**
   * BOTTOM, BOTTOM_END and BOTTOM_START sit at 0x03, 0x04 and 0x05. The bare name is a prefix of
   * the other two, so it sorts first, and after the shared BOTTOM_ the letter E (0x45) comes
   * before S (0x53). Adding a name such as BOTTOM_CENTER would land between BOTTOM and BOTTOM_END
   * and renumber both suffixed entries.
   */
  public static final int BOTTOM_END = 0x7f090004;

  public static final int BOTTOM_START = 0x7f090005;

  public static final int CTRL = 0x7f090006;

  /**
   * Mixed-case names come after the all-capital names that share their first letter because the
   * comparison is by character code. CTRL and ChasingDots agree on C; then T (0x54) is smaller
   * than h (0x68), so CTRL gets 0x06 and ChasingDots 0x07. Circle follows at 0x08 because, after
   * the shared C, h (0x68) is smaller than i (0x69).
   */
  public static final int ChasingDots = 0x7f090007;

  /**
   * Circle and the lowercase circle are two constants, 0x7f090008 and 0x7f09011f. Their indexes
   * differ by 0x117, that is 279 entries, because every name here begins with a letter and every
   * name that begins with a capital sorts ahead of every name that begins with a lowercase letter.
   */
  public static final int Circle = 0x7f090008;

  public static final int CubeGrid = 0x7f090009;

  public static final int DoubleBounce = 0x7f09000a;

  /**
   * FUNCTION comes before FadingCircle, FixedBehind, FixedFront and FoldingCube even though a
   * dictionary would put it after them. After the shared F, U (0x55) is smaller than a, i and o,
   * so the all-capital name gets 0x0b and the four mixed-case names take 0x0c through 0x0f.
   */
  public static final int FUNCTION = 0x7f09000b;

  public static final int FadingCircle = 0x7f09000c;

  public static final int FixedBehind = 0x7f09000d;

  public static final int FixedFront = 0x7f09000e;

  public static final int FoldingCube = 0x7f09000f;

  /**
   * LEFT at 0x7f090010 and the lowercase left at 0x7f0902b4 are separate ids, 0x2a4 or 676
   * positions apart. A layout attribute or lookup that uses one spelling gets a different number
   * from one that uses the other, and the compiler accepts either one.
   */
  public static final int LEFT = 0x7f090010;

  public static final int META = 0x7f090011;

  public static final int MapDw = 0x7f090012;

  public static final int MatchLayout = 0x7f090013;

  public static final int MultiplePulse = 0x7f090014;

  public static final int MultiplePulseRing = 0x7f090015;

  /**
   * NONE is 0x7f090016 and the lowercase none is 0x7f09036b, a gap of 0x355 or 853 entries. Code
   * that compares View.getId() against NONE never matches a view declared as none.
   */
  public static final int NONE = 0x7f090016;

  /**
   * NORMAL directly follows NONE because the two first differ at the third letter, where N (0x4e)
   * is below R (0x52). The lowercase pair repeats this at 0x36b and 0x36c. Nothing else ties the
   * two pairs together; their values are unrelated apart from this ordering.
   */
  public static final int NORMAL = 0x7f090017;

  public static final int Pulse = 0x7f090018;

  public static final int PulseRing = 0x7f090019;

  /**
   * RIGHT at 0x1a and the lowercase right at 0x413 are 1017 positions apart. RIGHT sits after the
   * Pulse names because R (0x52) is above P (0x50), and before RotatingCircle because at the
   * second character I (0x49) is below o (0x6f).
   */
  public static final int RIGHT = 0x7f09001a;

  public static final int RotatingCircle = 0x7f09001b;

  public static final int RotatingPlane = 0x7f09001c;

  /**
   * SELECT, SHIFT and SYM, at 0x1d to 0x1f, all come before Scale at 0x20. At the second
   * character, E (0x45), H (0x48) and Y (0x59) are all smaller than c (0x63). The step from 0x1f
   * to 0x20 is an ordinary increment of the low 16 bits; the 0x09 byte above it never changes
   * anywhere in the run.
   */
  public static final int SELECT = 0x7f09001d;

  public static final int SHIFT = 0x7f09001e;

  public static final int SYM = 0x7f09001f;

  /**
   * Scale at 0x20 and the lowercase scale at 0x450 are distinct ids. Reading one where the other
   * was declared gives a lookup that compiles and then finds nothing.
   */
  public static final int Scale = 0x7f090020;

  /**
   * TOP at 0x21 and the lowercase top at 0x4e8 are separate values. TOP_END and TOP_START follow
   * at 0x22 and 0x23 by the same rule as the BOTTOM names: the shorter prefix sorts first, then E
   * before S.
   */
  public static final int TOP = 0x7f090021;

  public static final int TOP_END = 0x7f090022;

  public static final int TOP_START = 0x7f090023;

  /**
   * TRIANGLE at 0x24 comes before ThreeBounce at 0x25, because at the second character R (0x52) is
   * below h (0x68). The capital-initial names end at Wave (0x28), and the lowercase names begin
   * right after.
   */
  public static final int TRIANGLE = 0x7f090024;

  public static final int ThreeBounce = 0x7f090025;

  public static final int Translate = 0x7f090026;

  public static final int WanderingCubes = 0x7f090027;

  public static final int Wave = 0x7f090028;

  /**
   * First name that begins with a lowercase letter. Its index 0x29, that is 41, therefore also
   * equals the number of entries above it that begin with a capital. Adding another
   * capital-initial name would move aaa and every lowercase entry after it up by one.
   */
  public static final int aaa = 0x7f090029;

  public static final int about = 0x7f09002a;

  /**
   * Comes before the numbered custom-action block because, after accessibility_, the letter a
   * (0x61) is below c (0x63). It is a single id and not part of the numbered series, so it cannot
   * be reached by counting back from accessibility_custom_action_0.
   */
  public static final int accessibility_action_clickable_span = 0x7f09002b;

  /**
   * The numeric suffixes are sorted as text, not as numbers, so the 32 custom-action ids are not
   * in suffix order. _0 is 0x2c and _1 is 0x2d, but 0x2e is _10, and _2 only comes at 0x38 after
   * _10 through _19. Code that needs action n must pick the field by name or build its own table:
   * accessibility_custom_action_0 + 2 gives 0x2e, the id of _10, not of _2.
   */
  public static final int accessibility_custom_action_0 = 0x7f09002c;

  public static final int accessibility_custom_action_1 = 0x7f09002d;

  /**
   * Sits directly after _1 because the two strings match up to the 1, and the shorter one sorts
   * first. _11 through _19 follow in order at 0x2f through 0x37, so this stretch of ten values is
   * contiguous by suffix even though the series as a whole is not.
   */
  public static final int accessibility_custom_action_10 = 0x7f09002e;

  public static final int accessibility_custom_action_11 = 0x7f09002f;

  public static final int accessibility_custom_action_12 = 0x7f090030;

  public static final int accessibility_custom_action_13 = 0x7f090031;

  public static final int accessibility_custom_action_14 = 0x7f090032;

  public static final int accessibility_custom_action_15 = 0x7f090033;

  public static final int accessibility_custom_action_16 = 0x7f090034;

  public static final int accessibility_custom_action_17 = 0x7f090035;

  public static final int accessibility_custom_action_18 = 0x7f090036;

  public static final int accessibility_custom_action_19 = 0x7f090037;

  /**
   * _2 lands at 0x38, eleven places after _1, because the ten names _10 to _19 come between them.
   * From here each single-digit suffix is followed by its two-digit relatives: _20 to _29 take
   * 0x39 to 0x42, _3 is 0x43, _30 and _31 are 0x44 and 0x45, and _4 is 0x46.
   */
  public static final int accessibility_custom_action_2 = 0x7f090038;

  public static final int accessibility_custom_action_20 = 0x7f090039;

  public static final int accessibility_custom_action_21 = 0x7f09003a;

  public static final int accessibility_custom_action_22 = 0x7f09003b;

  public static final int accessibility_custom_action_23 = 0x7f09003c;

  public static final int accessibility_custom_action_24 = 0x7f09003d;

  public static final int accessibility_custom_action_25 = 0x7f09003e;

  public static final int accessibility_custom_action_26 = 0x7f09003f;

  public static final int accessibility_custom_action_27 = 0x7f090040;

  public static final int accessibility_custom_action_28 = 0x7f090041;

  public static final int accessibility_custom_action_29 = 0x7f090042;

  public static final int accessibility_custom_action_3 = 0x7f090043;

  public static final int accessibility_custom_action_30 = 0x7f090044;

  public static final int accessibility_custom_action_31 = 0x7f090045;

  public static final int accessibility_custom_action_4 = 0x7f090046;

  public static final int accessibility_custom_action_5 = 0x7f090047;

  public static final int accessibility_custom_action_6 = 0x7f090048;

  public static final int accessibility_custom_action_7 = 0x7f090049;

  public static final int accessibility_custom_action_8 = 0x7f09004a;

  /**
   * Last of the custom-action block. The block starts with _0 at 0x2c and ends here at 0x4b, so it
   * holds 0x4b − 0x2c + 1 = 32 values, matching suffixes 0 through 31 with no gap. A suffix such
   * as _32 would sort between _31 and _4 and push _4 through _9, and every name after them, up by
   * one.
   */
  public static final int accessibility_custom_action_9 = 0x7f09004b;

  public static final int accordion = 0x7f09004c;

  /**
   * action, action0 and action_bar show how digits and underscores sort after a shared prefix. The
   * bare action comes first at 0x4d. action0 follows at 0x4e because the digit 0 is 0x30. Then
   * come action_bar and the other action_ names, because the underscore is 0x5f.
   */
  public static final int action = 0x7f09004d;

  public static final int action0 = 0x7f09004e;

  public static final int action_bar = 0x7f09004f;

  public static final int action_bar_activity_content = 0x7f090050;

  public static final int action_bar_container = 0x7f090051;

  public static final int action_bar_root = 0x7f090052;

  public static final int action_bar_spinner = 0x7f090053;

  public static final int action_bar_subtitle = 0x7f090054;

  public static final int action_bar_title = 0x7f090055;

  public static final int action_container = 0x7f090056;

  public static final int action_context_bar = 0x7f090057;

  public static final int action_divider = 0x7f090058;

  public static final int action_image = 0x7f090059;

  public static final int action_menu_divider = 0x7f09005a;

  public static final int action_menu_presenter = 0x7f09005b;

  public static final int action_mode_bar = 0x7f09005c;

  public static final int action_mode_bar_stub = 0x7f09005d;

  public static final int action_mode_close_button = 0x7f09005e;

  public static final int action_text = 0x7f09005f;

  /**
   * Does not sit next to action_bar even though the words match. At the seventh character, the
   * underscore (0x5f) is below b (0x62), so all seventeen action_ entries from 0x4f to 0x5f come
   * first, and this one takes 0x60.
   */
  public static final int actionbarLayoutId = 0x7f090060;

  public static final int actions = 0x7f090061;

  public static final int activity_chooser_view_content = 0x7f090062;

  public static final int add = 0x7f090063;

  public static final int addressAdd = 0x7f090064;

  public static final int addressCompany = 0x7f090065;

  public static final int addressCompanyIv = 0x7f090066;

  public static final int addressCompanyTv = 0x7f090067;

  public static final int addressHome = 0x7f090068;

  public static final int addressHomeIv = 0x7f090069;

  public static final int addressHomeTv = 0x7f09006a;

  public static final int adjust_height = 0x7f09006b;

  public static final int adjust_width = 0x7f09006c;

  public static final int adsorption = 0x7f09006d;

  public static final int alertTitle = 0x7f09006e;

  public static final int all = 0x7f09006f;

  public static final int allsize_textview = 0x7f090070;

  public static final int always = 0x7f090071;

  public static final int appsize_textview = 0x7f090072;

  public static final int async = 0x7f090073;

  public static final int attachPopupContainer = 0x7f090074;

  public static final int audit_record = 0x7f090075;

  public static final int auto = 0x7f090076;

  public static final int autoLl = 0x7f090077;

  public static final int autoPollLl = 0x7f090078;

  public static final int autoTime = 0x7f090079;

  public static final int autoTitle = 0x7f09007a;

  public static final int autoWebview = 0x7f09007b;

  public static final int bannerGuide = 0x7f09007c;

  public static final int bannerPlan = 0x7f09007d;

  public static final int banner_body = 0x7f09007e;

  public static final int banner_content_root = 0x7f09007f;

  public static final int banner_image = 0x7f090080;

  public static final int banner_image_only = 0x7f090081;

  public static final int banner_root = 0x7f090082;

  public static final int banner_text_container = 0x7f090083;

  public static final int banner_title = 0x7f090084;

  public static final int barrier = 0x7f090085;

  public static final int baseline = 0x7f090086;

  public static final int beginning = 0x7f090087;

  public static final int blocking = 0x7f090088;

  public static final int both_month_week_view = 0x7f090089;

  /**
   * The lowercase bottom at 0x8a is a different id from BOTTOM at 0x03. It is also a prefix of
   * bottomClassesBar and bottomLine, which sort after it because a string that is a prefix of
   * another always sorts first.
   */
  public static final int bottom = 0x7f09008a;

  /**
   * Starts twelve bottomClasses names that run from 0x8b to 0x96, ordered by the text after the
   * prefix: Bar, End, EndTime, MaxProgress, Menoy, Message, NowProgress, Number, Progress, Start,
   * StartTime, Stop. End comes before EndTime, and Start before StartTime, by the prefix rule.
   */
  public static final int bottomClassesBar = 0x7f09008b;

  public static final int bottomClassesEnd = 0x7f09008c;

  public static final int bottomClassesEndTime = 0x7f09008d;

  public static final int bottomClassesMaxProgress = 0x7f09008e;

  public static final int bottomClassesMenoy = 0x7f09008f;

  public static final int bottomClassesMessage = 0x7f090090;

  public static final int bottomClassesNowProgress = 0x7f090091;

  public static final int bottomClassesNumber = 0x7f090092;

  public static final int bottomClassesProgress = 0x7f090093;

  public static final int bottomClassesStart = 0x7f090094;

  public static final int bottomClassesStartTime = 0x7f090095;

  public static final int bottomClassesStop = 0x7f090096;

  /**
   * bottomLine at 0x97 and bottom_line at 0x99 name different ids. Only bottomPopupContainer lies
   * between them, because L (0x4c) < P (0x50) < underscore (0x5f). Swapping one spelling for the
   * other compiles but targets a different id, and findViewById then returns null if the view
   * hierarchy only has the other one.
   */
  public static final int bottomLine = 0x7f090097;

  public static final int bottomPopupContainer = 0x7f090098;

  public static final int bottom_line = 0x7f090099;

  public static final int branchMapAddress = 0x7f09009a;

  public static final int branchMapDw = 0x7f09009b;

  public static final int branchMapName = 0x7f09009c;

  public static final int branchRec = 0x7f09009d;

  public static final int bt_check_order = 0x7f09009e;

  public static final int bt_to_login = 0x7f09009f;

  /**
   * The camel-case btn names, btnCancel through btnSubmit at 0xa0 to 0xa6, all come before every
   * btn_ name, btn_add_invoice_title through btn_switch at 0xa7 to 0xb5, because each capital
   * letter is below the underscore. btnCancel and btn_cancel are therefore 0xa0 and 0xa8, two
   * unrelated ids.
   */
  public static final int btnCancel = 0x7f0900a0;

  public static final int btnCheck = 0x7f0900a1;

  public static final int btnCopy = 0x7f0900a2;

  public static final int btnExit = 0x7f0900a3;

  public static final int btnNfc = 0x7f0900a4;

  /**
   * Every field is a constant expression and every value in this class is different, so any of
   * these ids can be used as case labels in one switch over View.getId() without a duplicate-label
   * compile error. btnOk (0x7f0900a5) and btn_commit (0x7f0900a9), for example, can be two
   * separate cases of the same switch.
   */
  public static final int btnOk = 0x7f0900a5;

  public static final int btnSubmit = 0x7f0900a6;

  public static final int btn_add_invoice_title = 0x7f0900a7;

  public static final int btn_cancel = 0x7f0900a8;

  public static final int btn_commit = 0x7f0900a9;

  public static final int btn_dialog_date_cancel = 0x7f0900aa;

  public static final int btn_dialog_date_decide = 0x7f0900ab;

  public static final int btn_go_history = 0x7f0900ac;

  public static final int btn_go_invoice = 0x7f0900ad;

  public static final int btn_go_my_submit = 0x7f0900ae;

  public static final int btn_location_error = 0x7f0900af;

  public static final int btn_next = 0x7f0900b0;

  public static final int btn_resend = 0x7f0900b1;

  public static final int btn_select_order = 0x7f0900b2;

  public static final int btn_set_invoice_title = 0x7f0900b3;

  public static final int btn_submit = 0x7f0900b4;

  public static final int btn_switch = 0x7f0900b5;

  public static final int busAddressHis = 0x7f0900b6;

  public static final int busEnd = 0x7f0900b7;

  public static final int busEndNameTv = 0x7f0900b8;

  public static final int busHomeBanner = 0x7f0900b9;

  public static final int busHomeCollect = 0x7f0900ba;

  public static final int busHomeEnd = 0x7f0900bb;

  public static final int busHomeHuan = 0x7f0900bc;

  public static final int busHomeMy = 0x7f0900bd;

  public static final int busHomeNoData = 0x7f0900be;

  public static final int busHomeNoDataLl = 0x7f0900bf;

  public static final int busHomeNoGps = 0x7f0900c0;

  public static final int busHomeNoGpsLl = 0x7f0900c1;

  public static final int busHomePurchased = 0x7f0900c2;

  public static final int busHomeScRcy = 0x7f0900c3;

  public static final int busHomeSearch = 0x7f0900c4;

  public static final int busHomeSearchLl = 0x7f0900c5;

  public static final int busHomeSponsor = 0x7f0900c6;

  public static final int busHomeStart = 0x7f0900c7;

  public static final int busHomeToBoAbout = 0x7f0900c8;

  public static final int busHuan = 0x7f0900c9;

  public static final int busLineEnd = 0x7f0900ca;

  public static final int busLineEndName = 0x7f0900cb;

  public static final int busLineFx = 0x7f0900cc;

  public static final int busLineKm = 0x7f0900cd;

  public static final int busLineKmGt = 0x7f0900ce;

  public static final int busLineKmName = 0x7f0900cf;

  public static final int busLineLl = 0x7f0900d0;

  public static final int busLineName = 0x7f0900d1;

  public static final int busLineNum = 0x7f0900d2;

  public static final int busLineOther = 0x7f0900d3;

  public static final int busLineStart = 0x7f0900d4;

  public static final int busLineStartIv = 0x7f0900d5;

  public static final int busLineStartName = 0x7f0900d6;

  public static final int busLineStatus = 0x7f0900d7;

  public static final int busLineStatusEndName = 0x7f0900d8;

  public static final int busLineStatusGtName = 0x7f0900d9;

  public static final int busLineStatusStartName = 0x7f0900da;

  public static final int busLineTime = 0x7f0900db;

  public static final int busLineaa = 0x7f0900dc;

  public static final int busNameLine = 0x7f0900dd;

  public static final int busNameStatus = 0x7f0900de;

  public static final int busResultAbout = 0x7f0900df;

  public static final int busResultAboutRec = 0x7f0900e0;

  public static final int busResultEmpty = 0x7f0900e1;

  public static final int busResultHot = 0x7f0900e2;

  public static final int busResultHotRec = 0x7f0900e3;

  public static final int busSearchAddressNo = 0x7f0900e4;

  public static final int busSearchHistory = 0x7f0900e5;

  public static final int busSearchHistoryRcv = 0x7f0900e6;

  public static final int busSearchRecNoLl = 0x7f0900e7;

  public static final int busSearchRecYes = 0x7f0900e8;

  public static final int busSearchRecYesLl = 0x7f0900e9;

  public static final int busSearchStation = 0x7f0900ea;

  public static final int busSearchStationRcv = 0x7f0900eb;

  public static final int busSearchView = 0x7f0900ec;

  public static final int busStart = 0x7f0900ed;

  public static final int busToCompany = 0x7f0900ee;

  public static final int busToCompanyTv = 0x7f0900ef;

  public static final int busToHomeO = 0x7f0900f0;

  public static final int busToHomeTv = 0x7f0900f1;

  public static final int busToMy = 0x7f0900f2;

  public static final int buttonPanel = 0x7f0900f3;

  public static final int button_privacy = 0x7f0900f4;

  public static final int button_privacyButton = 0x7f0900f5;

  public static final int button_privacyNo = 0x7f0900f6;

  public static final int button_updataButton = 0x7f0900f7;

  public static final int bvp_layout_indicator = 0x7f0900f8;

  /**
   * The cPhone names, 0xf9 to 0x102, come before cameraPreviewView at 0x103, because after the
   * shared c the capital P (0x50) is below a (0x61). They also follow bvp_layout_indicator at
   * 0xf8, since b is below c at the first character.
   */
  public static final int cPhoneEt = 0x7f0900f9;

  public static final int cPhoneGetYzm = 0x7f0900fa;

  public static final int cPhoneLl = 0x7f0900fb;

  public static final int cPhoneOne = 0x7f0900fc;

  public static final int cPhonePayName = 0x7f0900fd;

  public static final int cPhonePayPwd = 0x7f0900fe;

  public static final int cPhonePwdLl = 0x7f0900ff;

  /**
   * cPhonePwdLl holds 0x7f0900ff, index 255, and this entry gets 0x7f090100, index 256. The
   * increment carries from the lowest byte into the next one while the 0x09 byte stays the same.
   * The 16-bit index allows up to 65536 entries, far above the 1773 used.
   */
  public static final int cPhoneSubmit = 0x7f090100;

  public static final int cPhoneTwo = 0x7f090101;

  public static final int cPhoneYzm = 0x7f090102;

  public static final int cameraPreviewView = 0x7f090103;

  public static final int cameraView = 0x7f090104;

  public static final int cancel_action = 0x7f090105;

  public static final int cancel_bg = 0x7f090106;

  public static final int cancel_button = 0x7f090107;

  public static final int cancel_imageview = 0x7f090108;

  public static final int capture_layout = 0x7f090109;

  public static final int carExamine = 0x7f09010a;

  public static final int carRecord = 0x7f09010b;

  public static final int cardAdd = 0x7f09010c;

  public static final int cardBranch = 0x7f09010d;

  public static final int cb_original = 0x7f09010e;

  public static final int cc_mine = 0x7f09010f;

  public static final int center = 0x7f090110;

  public static final int centerPopupContainer = 0x7f090111;

  public static final int center_horizontal = 0x7f090112;

  public static final int center_vertical = 0x7f090113;

  public static final int chains = 0x7f090114;

  public static final int check = 0x7f090115;

  public static final int check_view = 0x7f090116;

  public static final int checkbox = 0x7f090117;

  public static final int checked = 0x7f090118;

  /**
   * chip, chip1, chip2, chip3 and chip_group run from 0x119 to 0x11d. chip1 + 1 equals chip2 only
   * because no declared name sorts between them; a name such as chip1a would take 0x11b and break
   * that arithmetic. Each chip id should be read by field name, not by offset.
   */
  public static final int chip = 0x7f090119;

  public static final int chip1 = 0x7f09011a;

  public static final int chip2 = 0x7f09011b;

  public static final int chip3 = 0x7f09011c;

  public static final int chip_group = 0x7f09011d;

  public static final int chronometer = 0x7f09011e;

  /**
   * circle at 0x11f is the lowercase twin of Circle at 0x08 and is an unrelated id. cl_submit_item
   * follows at 0x120 because, at the second character, i (0x69) is below l (0x6c).
   */
  public static final int circle = 0x7f09011f;

  public static final int cl_submit_item = 0x7f090120;

  public static final int classesDetailsBottom = 0x7f090121;

  public static final int classesDetailsBuy = 0x7f090122;

  public static final int classesDetailsCollect = 0x7f090123;

  public static final int classesDetailsShare = 0x7f090124;

  public static final int classesMapDw = 0x7f090125;

  public static final int classesMapDwLl = 0x7f090126;

  public static final int classesMapRefre = 0x7f090127;

  public static final int clear = 0x7f090128;

  public static final int clear_text = 0x7f090129;

  public static final int clip_horizontal = 0x7f09012a;

  public static final int clip_vertical = 0x7f09012b;

  public static final int close = 0x7f09012c;

  public static final int collapseActionView = 0x7f09012d;

  public static final int collectRec = 0x7f09012e;

  public static final int column = 0x7f09012f;

  public static final int column_reverse = 0x7f090130;

  public static final int compatible = 0x7f090131;

  public static final int con_info_car = 0x7f090132;

  /**
   * Each con_info base name is placed right above its _dan variant, because the base is a prefix
   * of the variant: car and car_dan at 0x132 and 0x133, in and in_dan at 0x136 and 0x137, intime
   * and intime_dan at 0x138 and 0x139, status and status_dan at 0x13e and 0x13f. The +1 relation
   * holds only until some other name sorts between a pair.
   */
  public static final int con_info_car_dan = 0x7f090133;

  public static final int con_info_ccsj = 0x7f090134;

  public static final int con_info_ddh = 0x7f090135;

  public static final int con_info_in = 0x7f090136;

  public static final int con_info_in_dan = 0x7f090137;

  public static final int con_info_intime = 0x7f090138;

  public static final int con_info_intime_dan = 0x7f090139;

  public static final int con_info_kksj = 0x7f09013a;

  public static final int con_info_out = 0x7f09013b;

  public static final int con_info_outtime = 0x7f09013c;

  public static final int con_info_sfje = 0x7f09013d;

  public static final int con_info_status = 0x7f09013e;

  public static final int con_info_status_dan = 0x7f09013f;

  public static final int con_info_xcpj = 0x7f090140;

  public static final int con_info_zffs = 0x7f090141;

  public static final int confirm_button = 0x7f090142;

  /**
   * A short, generic name like container can be declared in many layouts, and all of those views
   * carry this same number. findViewById searches a view and its descendants and returns the first
   * match it reaches. If two inflated layouts in one hierarchy both use container, a lookup from a
   * shared ancestor returns whichever it reaches first, so it is best to search from the nearest
   * parent.
   */
  public static final int container = 0x7f090143;

  public static final int content = 0x7f090144;

  public static final int contentPanel = 0x7f090145;

  public static final int content_container = 0x7f090146;

  public static final int content_layout = 0x7f090147;

  public static final int content_textview = 0x7f090148;

  public static final int controls_shadow = 0x7f090149;

  public static final int controls_wrapper = 0x7f09014a;

  public static final int coordinator = 0x7f09014b;

  public static final int csvBottomContent = 0x7f09014c;

  public static final int custom = 0x7f09014d;

  public static final int customPanel = 0x7f09014e;

  public static final int cut = 0x7f09014f;

  public static final int cv_submit_tips = 0x7f090150;

  public static final int dan = 0x7f090151;

  public static final int dark = 0x7f090152;

  public static final int dash = 0x7f090153;

  public static final int dataBinding = 0x7f090154;

  public static final int date_picker_actions = 0x7f090155;

  public static final int day = 0x7f090156;

  public static final int dayPicker_dialog = 0x7f090157;

  public static final int dayPicker_layout_date = 0x7f090158;

  public static final int day_view_adapter_class = 0x7f090159;

  public static final int decode = 0x7f09015a;

  public static final int decode_failed = 0x7f09015b;

  public static final int decode_succeeded = 0x7f09015c;

  public static final int decor_content_parent = 0x7f09015d;

  public static final int default_activity_button = 0x7f09015e;

  public static final int default_mode = 0x7f09015f;

  public static final int depth = 0x7f090160;

  public static final int design_bottom_sheet = 0x7f090161;

  public static final int design_menu_item_action_area = 0x7f090162;

  public static final int design_menu_item_action_area_stub = 0x7f090163;

  public static final int design_menu_item_text = 0x7f090164;

  public static final int design_navigation_view = 0x7f090165;

  public static final int dialog_button = 0x7f090166;

  public static final int dimensions = 0x7f090167;

  public static final int direct = 0x7f090168;

  public static final int disableHome = 0x7f090169;

  public static final int disabled = 0x7f09016a;

  public static final int divider = 0x7f09016b;

  public static final int download_info_progress = 0x7f09016c;

  public static final int drawerContentContainer = 0x7f09016d;

  public static final int drawerLayout = 0x7f09016e;

  public static final int dropdown_menu = 0x7f09016f;

  public static final int ed_company_account_bank = 0x7f090170;

  public static final int ed_company_account_num = 0x7f090171;

  public static final int ed_company_address = 0x7f090172;

  public static final int ed_company_tax_num = 0x7f090173;

  public static final int ed_company_tel = 0x7f090174;

  public static final int ed_email = 0x7f090175;

  public static final int ed_invoice_header = 0x7f090176;

  public static final int ed_submit_input_address = 0x7f090177;

  public static final int edit_query = 0x7f090178;

  /**
   * edtBankNo, edtPhone and edtSearch, at 0x179 to 0x17b, follow edit_query at 0x178, because at
   * the third character i (0x69) is below t (0x74). They are not grouped with the ed_ names at
   * 0x170 to 0x177, which come first since the underscore is below every lowercase letter.
   */
  public static final int edtBankNo = 0x7f090179;

  public static final int edtPhone = 0x7f09017a;

  public static final int edtSearch = 0x7f09017b;

  public static final int empty = 0x7f09017c;

  public static final int enable_service_text = 0x7f09017d;

  public static final int end = 0x7f09017e;

  public static final int endBusImg = 0x7f09017f;

  public static final int endImg = 0x7f090180;

  public static final int end_padder = 0x7f090181;

  public static final int enterAlways = 0x7f090182;

  public static final int enterAlwaysCollapsed = 0x7f090183;

  public static final int error = 0x7f090184;

  public static final int et_input = 0x7f090185;

  public static final int et_passenger_num = 0x7f090186;

  public static final int et_reason = 0x7f090187;

  public static final int et_redeem_code = 0x7f090188;

  public static final int exit = 0x7f090189;

  public static final int exitUntilCollapsed = 0x7f09018a;

  public static final int expand = 0x7f09018b;

  public static final int expand_activities_button = 0x7f09018c;

  public static final int expanded_menu = 0x7f09018d;

  public static final int fade = 0x7f09018e;

  public static final int fill = 0x7f09018f;

  public static final int fillCenter = 0x7f090190;

  public static final int fillEnd = 0x7f090191;

  public static final int fillStart = 0x7f090192;

  public static final int fill_horizontal = 0x7f090193;

  public static final int fill_vertical = 0x7f090194;

  public static final int filled = 0x7f090195;

  public static final int first_day_of_month = 0x7f090196;

  public static final int first_image = 0x7f090197;

  public static final int fitCenter = 0x7f090198;

  public static final int fitEnd = 0x7f090199;

  public static final int fitStart = 0x7f09019a;

  public static final int fitToContents = 0x7f09019b;

  public static final int fiv = 0x7f09019c;

  public static final int fixed = 0x7f09019d;

  public static final int flTool = 0x7f09019e;

  public static final int flToolbar = 0x7f09019f;

  public static final int fl_filter_conditions = 0x7f0901a0;

  public static final int fl_filter_time = 0x7f0901a1;

  public static final int fl_user_not_login = 0x7f0901a2;

  public static final int flex_end = 0x7f0901a3;

  public static final int flex_start = 0x7f0901a4;

  public static final int floating = 0x7f0901a5;

  public static final int folder_list = 0x7f0901a6;

  public static final int forever = 0x7f0901a7;

  public static final int fragment = 0x7f0901a8;

  public static final int fragment_container_view_tag = 0x7f0901a9;

  public static final int frameContent = 0x7f0901aa;

  public static final int fullPopupContainer = 0x7f0901ab;

  public static final int fullWebView = 0x7f0901ac;

  public static final int ghost_view = 0x7f0901ad;

  public static final int ghost_view_holder = 0x7f0901ae;

  public static final int glide_custom_view_target_tag = 0x7f0901af;

  public static final int goToPlan = 0x7f0901b0;

  public static final int gone = 0x7f0901b1;

  public static final int grid = 0x7f0901b2;

  public static final int group_divider = 0x7f0901b3;

  public static final int groups = 0x7f0901b4;

  public static final int guiGeOK = 0x7f0901b5;

  public static final int header = 0x7f0901b6;

  public static final int height = 0x7f0901b7;

  public static final int help = 0x7f0901b8;

  public static final int hideable = 0x7f0901b9;

  public static final int hms_message_text = 0x7f0901ba;

  public static final int hms_progress_bar = 0x7f0901bb;

  public static final int hms_progress_text = 0x7f0901bc;

  /**
   * home at 0x1bd comes before homeAsUp, homeBanner and the other home-prefixed names up to
   * homeView at 0x1d1, because a prefix sorts first. hour follows at 0x1d2 since u (0x75) is above
   * m (0x6d). The hms_ names come before home because, at the second character, m is below o.
   */
  public static final int home = 0x7f0901bd;

  public static final int homeAsUp = 0x7f0901be;

  public static final int homeBanner = 0x7f0901bf;

  public static final int homeFjRcy = 0x7f0901c0;

  public static final int homeIv = 0x7f0901c1;

  public static final int homeMessage = 0x7f0901c2;

  public static final int homeMore = 0x7f0901c3;

  public static final int homeNoData = 0x7f0901c4;

  public static final int homeNoDataLl = 0x7f0901c5;

  public static final int homeNoGps = 0x7f0901c6;

  public static final int homeNoGpsLl = 0x7f0901c7;

  public static final int homeNoticeOne = 0x7f0901c8;

  public static final int homeNoticeTwo = 0x7f0901c9;

  public static final int homeSc = 0x7f0901ca;

  public static final int homeScAll = 0x7f0901cb;

  public static final int homeScRcy = 0x7f0901cc;

  public static final int homeSearch = 0x7f0901cd;

  public static final int homeSearchTv = 0x7f0901ce;

  public static final int homeStateView = 0x7f0901cf;

  public static final int homeTv = 0x7f0901d0;

  public static final int homeView = 0x7f0901d1;

  public static final int hour = 0x7f0901d2;

  public static final int hourPicker_layout_time = 0x7f0901d3;

  public static final int ib_delete = 0x7f0901d4;

  public static final int icon = 0x7f0901d5;

  public static final int icon_group = 0x7f0901d6;

  public static final int icon_only = 0x7f0901d7;

  public static final int id_recycler = 0x7f0901d8;

  public static final int ifRoom = 0x7f0901d9;

  public static final int image = 0x7f0901da;

  /**
   * imageView (0x1db), imageView5 (0x1dc) and image_flash (0x1dd) are ordered by the character
   * after the shared image: V (0x56) comes before the underscore (0x5f). Within imageView, the
   * bare name comes before the one with a digit added. img follows at 0x1e5 because, at the third
   * character, a is below g.
   */
  public static final int imageView = 0x7f0901db;

  public static final int imageView5 = 0x7f0901dc;

  public static final int image_flash = 0x7f0901dd;

  public static final int image_preview = 0x7f0901de;

  public static final int image_switch = 0x7f0901df;

  public static final int image_view_crop = 0x7f0901e0;

  public static final int image_view_logo = 0x7f0901e1;

  public static final int image_view_state_aspect_ratio = 0x7f0901e2;

  public static final int image_view_state_rotate = 0x7f0901e3;

  public static final int image_view_state_scale = 0x7f0901e4;

  public static final int img = 0x7f0901e5;

  public static final int imgAli = 0x7f0901e6;

  public static final int imgArrow = 0x7f0901e7;

  public static final int imgBack = 0x7f0901e8;

  public static final int imgCard = 0x7f0901e9;

  public static final int imgClearInput = 0x7f0901ea;

  public static final int imgClose = 0x7f0901eb;

  public static final int imgCollect = 0x7f0901ec;

  public static final int imgGo = 0x7f0901ed;

  public static final int imgHead = 0x7f0901ee;

  public static final int imgIsSelect = 0x7f0901ef;

  public static final int imgNfcBalance = 0x7f0901f0;

  public static final int imgNfcCharge = 0x7f0901f1;

  public static final int imgNoMoney = 0x7f0901f2;

  public static final int imgNotOpen = 0x7f0901f3;

  public static final int imgPoint = 0x7f0901f4;

  public static final int imgQR = 0x7f0901f5;

  public static final int imgRichpushBtnBack = 0x7f0901f6;

  public static final int imgSelect = 0x7f0901f7;

  public static final int imgStatus = 0x7f0901f8;

  public static final int imgView = 0x7f0901f9;

  public static final int imgWX = 0x7f0901fa;

  public static final int img_submit_info_close = 0x7f0901fb;

  public static final int indicator_approve = 0x7f0901fc;

  public static final int indicator_order = 0x7f0901fd;

  public static final int info = 0x7f0901fe;

  public static final int infomationRl = 0x7f0901ff;

  public static final int infomationSource = 0x7f090200;

  public static final int infomationTime = 0x7f090201;

  public static final int infomationTitle = 0x7f090202;

  public static final int infomationWebview = 0x7f090203;

  public static final int invisible = 0x7f090204;

  public static final int italic = 0x7f090205;

  /**
   * item1 through item4 are consecutive, 0x206 to 0x209, and itemBusEnd follows at 0x20a because
   * the digits (0x31 to 0x34) are below B (0x42). item1 + k for k from 0 to 3 matches the named
   * fields today, but only because no other name sorts between them.
   */
  public static final int item1 = 0x7f090206;

  public static final int item2 = 0x7f090207;

  public static final int item3 = 0x7f090208;

  public static final int item4 = 0x7f090209;

  /**
   * The camel-case itemBus, itemHome, itemLayout and itemPlanHistory names, 0x20a to 0x214, all
   * come before the item_ names that start with item_bottom at 0x215. Each capital letter is below
   * the underscore at 0x5f, so every item-plus-capital name comes before every item_ name.
   */
  public static final int itemBusEnd = 0x7f09020a;

  public static final int itemBusEndTime = 0x7f09020b;

  public static final int itemBusMessage = 0x7f09020c;

  public static final int itemBusMoney = 0x7f09020d;

  public static final int itemBusNumber = 0x7f09020e;

  public static final int itemBusStart = 0x7f09020f;

  public static final int itemBusStartTime = 0x7f090210;

  public static final int itemHome = 0x7f090211;

  public static final int itemLayout = 0x7f090212;

  public static final int itemPlanHistoryEnd = 0x7f090213;

  public static final int itemPlanHistoryStart = 0x7f090214;

  public static final int item_bottom = 0x7f090215;

  public static final int item_bottom_bus = 0x7f090216;

  public static final int item_bottom_bus_in = 0x7f090217;

  public static final int item_bottom_bus_out = 0x7f090218;

  public static final int item_bottom_bus_rl = 0x7f090219;

  public static final int item_bottom_bus_tv = 0x7f09021a;

  public static final int item_bottom_bus_two = 0x7f09021b;

  public static final int item_bottom_bus_two_tv = 0x7f09021c;

  public static final int item_bottom_end = 0x7f09021d;

  public static final int item_bottom_line = 0x7f09021e;

  public static final int item_bottom_ll = 0x7f09021f;

  public static final int item_bottom_lwzj = 0x7f090220;

  public static final int item_bottom_name = 0x7f090221;

  public static final int item_bottom_one = 0x7f090222;

  public static final int item_bottom_one_iv = 0x7f090223;

  public static final int item_bottom_rv = 0x7f090224;

  public static final int item_bottom_start = 0x7f090225;

  public static final int item_bottom_three = 0x7f090226;

  public static final int item_bottom_two = 0x7f090227;

  public static final int item_bottom_up = 0x7f090228;

  public static final int item_branch = 0x7f090229;

  public static final int item_branch_address = 0x7f09022a;

  public static final int item_branch_address_iv = 0x7f09022b;

  public static final int item_branch_introduce = 0x7f09022c;

  public static final int item_branch_km = 0x7f09022d;

  public static final int item_branch_phone = 0x7f09022e;

  public static final int item_branch_phone_iv = 0x7f09022f;

  public static final int item_branch_time = 0x7f090230;

  public static final int item_branch_type = 0x7f090231;

  public static final int item_con = 0x7f090232;

  public static final int item_con_car = 0x7f090233;

  public static final int item_con_in = 0x7f090234;

  public static final int item_con_in_two = 0x7f090235;

  public static final int item_con_money = 0x7f090236;

  public static final int item_con_out = 0x7f090237;

  public static final int item_con_status = 0x7f090238;

  public static final int item_con_time = 0x7f090239;

  public static final int item_top_money = 0x7f09023a;

  public static final int item_top_status = 0x7f09023b;

  public static final int item_top_time = 0x7f09023c;

  public static final int item_touch_helper_previous_elevation = 0x7f09023d;

  public static final int item_trip_time = 0x7f09023e;

  public static final int ivArrow = 0x7f09023f;

  public static final int ivBack = 0x7f090240;

  public static final int ivDian = 0x7f090241;

  public static final int ivEditor = 0x7f090242;

  public static final int ivImage = 0x7f090243;

  public static final int ivNextMonth = 0x7f090244;

  public static final int ivPicture = 0x7f090245;

  /**
   * ivPlay at 0x246 and iv_play at 0x259 are separate ids that differ only in how they are
   * written. All iv-plus-capital names, ivArrow through ivTorch, come before iv_avatar, the first
   * iv_ name, because capitals are below the underscore.
   */
  public static final int ivPlay = 0x7f090246;

  public static final int ivPreMonth = 0x7f090247;

  public static final int ivStation = 0x7f090248;

  public static final int ivTop = 0x7f090249;

  public static final int ivTorch = 0x7f09024a;

  public static final int iv_avatar = 0x7f09024b;

  public static final int iv_cc = 0x7f09024c;

  public static final int iv_close = 0x7f09024d;

  public static final int iv_default = 0x7f09024e;

  public static final int iv_del = 0x7f09024f;

  public static final int iv_dismiss = 0x7f090250;

  public static final int iv_dot = 0x7f090251;

  public static final int iv_end_adr = 0x7f090252;

  public static final int iv_end_time = 0x7f090253;

  public static final int iv_image = 0x7f090254;

  public static final int iv_location_error = 0x7f090255;

  public static final int iv_order_selected_status = 0x7f090256;

  public static final int iv_photo = 0x7f090257;

  public static final int iv_pic = 0x7f090258;

  public static final int iv_play = 0x7f090259;

  public static final int iv_redeem_result = 0x7f09025a;

  public static final int iv_refund_result = 0x7f09025b;

  public static final int iv_select_car = 0x7f09025c;

  public static final int iv_select_invoice_title = 0x7f09025d;

  public static final int iv_start_adr = 0x7f09025e;

  public static final int iv_start_time = 0x7f09025f;

  public static final int iv_tab_icon = 0x7f090260;

  public static final int iv_thumbnail = 0x7f090261;

  public static final int iv_triangle = 0x7f090262;

  public static final int iv_updataCanler = 0x7f090263;

  public static final int iv_video = 0x7f090264;

  public static final int journeyRec = 0x7f090265;

  public static final int kuai = 0x7f090266;

  public static final int labeled = 0x7f090267;

  public static final int largeLabel = 0x7f090268;

  public static final int last_select_day = 0x7f090269;

  public static final int last_select_day_ignore_current = 0x7f09026a;

  public static final int launch_product_query = 0x7f09026b;

  public static final int layout = 0x7f09026c;

  /**
   * layoutALiPay (0x26d) and layoutAliPay (0x271) differ only in the case of one letter and are
   * separate ids four places apart. layoutAbout, layoutAccount and layoutAgreement fall between
   * them, since at that position L (0x4c) is below b, c and g, which are below l (0x6c). A lookup
   * must use the spelling the view was declared with.
   */
  public static final int layoutALiPay = 0x7f09026d;

  public static final int layoutAbout = 0x7f09026e;

  public static final int layoutAccount = 0x7f09026f;

  public static final int layoutAgreement = 0x7f090270;

  public static final int layoutAliPay = 0x7f090271;

  public static final int layoutAll = 0x7f090272;

  public static final int layoutBalance = 0x7f090273;

  public static final int layoutBalanceDetail = 0x7f090274;

  public static final int layoutBank = 0x7f090275;

  public static final int layoutBusInfo = 0x7f090276;

  public static final int layoutBusTicket = 0x7f090277;

  public static final int layoutCMBPay = 0x7f090278;

  public static final int layoutCard = 0x7f090279;

  public static final int layoutCardCharge = 0x7f09027a;

  public static final int layoutCardWrap = 0x7f09027b;

  public static final int layoutCharge = 0x7f09027c;

  public static final int layoutCloudPay = 0x7f09027d;

  public static final int layoutContent = 0x7f09027e;

  public static final int layoutCustomLine = 0x7f09027f;

  public static final int layoutDate = 0x7f090280;

  public static final int layoutDefault = 0x7f090281;

  public static final int layoutDiscount = 0x7f090282;

  public static final int layoutEndStation = 0x7f090283;

  public static final int layoutExceptionOrder = 0x7f090284;

  public static final int layoutFeedBack = 0x7f090285;

  public static final int layoutGettingQr = 0x7f090286;

  public static final int layoutHistory = 0x7f090287;

  public static final int layoutInvoice = 0x7f090288;

  public static final int layoutLine = 0x7f090289;

  public static final int layoutMessage = 0x7f09028a;

  public static final int layoutMessageHome = 0x7f09028b;

  public static final int layoutMoney = 0x7f09028c;

  public static final int layoutNoHistory = 0x7f09028d;

  public static final int layoutNoMoney = 0x7f09028e;

  public static final int layoutNoNet = 0x7f09028f;

  public static final int layoutNoTicket = 0x7f090290;

  public static final int layoutNoUser = 0x7f090291;

  public static final int layoutNotOpen = 0x7f090292;

  public static final int layoutOutDate = 0x7f090293;

  public static final int layoutPassenger = 0x7f090294;

  public static final int layoutPassword = 0x7f090295;

  public static final int layoutPay = 0x7f090296;

  public static final int layoutPayType = 0x7f090297;

  public static final int layoutPhone = 0x7f090298;

  public static final int layoutPhoneValue = 0x7f090299;

  public static final int layoutPrivacy = 0x7f09029a;

  public static final int layoutQ = 0x7f09029b;

  public static final int layoutQr = 0x7f09029c;

  public static final int layoutQrBottom = 0x7f09029d;

  public static final int layoutRecord = 0x7f09029e;

  public static final int layoutSearch = 0x7f09029f;

  public static final int layoutSetting = 0x7f0902a0;

  public static final int layoutShare = 0x7f0902a1;

  public static final int layoutStartStation = 0x7f0902a2;

  public static final int layoutStation = 0x7f0902a3;

  public static final int layoutStatus = 0x7f0902a4;

  public static final int layoutSubmit = 0x7f0902a5;

  public static final int layoutTicketInfo = 0x7f0902a6;

  public static final int layoutTicketNum = 0x7f0902a7;

  public static final int layoutTicketOriginalPrice = 0x7f0902a8;

  public static final int layoutTrip = 0x7f0902a9;

  public static final int layoutType = 0x7f0902aa;

  public static final int layoutTypeValue = 0x7f0902ab;

  public static final int layoutUpdate = 0x7f0902ac;

  public static final int layoutWX = 0x7f0902ad;

  public static final int layoutWXPay = 0x7f0902ae;

  public static final int layoutWithdraw = 0x7f0902af;

  /**
   * layout_aspect_ratio starts the layout_ names at 0x2b0, after every layout-plus-capital name
   * ending with layoutWithdraw at 0x2af. W (0x57) is the highest capital in that group and is
   * still below the underscore (0x5f).
   */
  public static final int layout_aspect_ratio = 0x7f0902b0;

  public static final int layout_rotate_wheel = 0x7f0902b1;

  public static final int layout_scale_wheel = 0x7f0902b2;

  public static final int layout_version_2 = 0x7f0902b3;

  /**
   * The lowercase left at 0x2b4 is a different id from LEFT at 0x10. left_back follows at 0x2b5
   * because left is its prefix. light comes after that because, at the second character, e (0x65)
   * is below i (0x69).
   */
  public static final int left = 0x7f0902b4;

  public static final int left_back = 0x7f0902b5;

  public static final int light = 0x7f0902b6;

  public static final int lin = 0x7f0902b7;

  public static final int line = 0x7f0902b8;

  public static final int line1 = 0x7f0902b9;

  public static final int line3 = 0x7f0902ba;

  public static final int lineCollect = 0x7f0902bb;

  public static final int lineCollectTv = 0x7f0902bc;

  public static final int lineMapDw = 0x7f0902bd;

  public static final int lineMapDwLl = 0x7f0902be;

  public static final int line_time = 0x7f0902bf;

  public static final int line_time_canle = 0x7f0902c0;

  public static final int linear = 0x7f0902c1;

  public static final int linearLayout = 0x7f0902c2;

  public static final int listMode = 0x7f0902c3;

  public static final int list_item = 0x7f0902c4;

  public static final int literal = 0x7f0902c5;

  public static final int littleTransfer = 0x7f0902c6;

  public static final int littleTransferTv = 0x7f0902c7;

  public static final int littleTransferView = 0x7f0902c8;

  public static final int littleWalk = 0x7f0902c9;

  public static final int littleWalkTv = 0x7f0902ca;

  public static final int littleWalkView = 0x7f0902cb;

  public static final int llCollect = 0x7f0902cc;

  public static final int llCollectLl = 0x7f0902cd;

  public static final int ll_approve = 0x7f0902ce;

  public static final int ll_bottom = 0x7f0902cf;

  public static final int ll_company_account_bank = 0x7f0902d0;

  public static final int ll_company_account_num = 0x7f0902d1;

  public static final int ll_company_address = 0x7f0902d2;

  public static final int ll_company_tax_num = 0x7f0902d3;

  public static final int ll_company_tel = 0x7f0902d4;

  public static final int ll_container = 0x7f0902d5;

  public static final int ll_container_do_pay = 0x7f0902d6;

  public static final int ll_container_order = 0x7f0902d7;

  public static final int ll_container_pay_info = 0x7f0902d8;

  public static final int ll_container_station = 0x7f0902d9;

  public static final int ll_container_take = 0x7f0902da;

  public static final int ll_content = 0x7f0902db;

  public static final int ll_coupon_bg = 0x7f0902dc;

  public static final int ll_date = 0x7f0902dd;

  public static final int ll_default_bg = 0x7f0902de;

  public static final int ll_indicator = 0x7f0902df;

  public static final int ll_item = 0x7f0902e0;

  public static final int ll_line = 0x7f0902e1;

  public static final int ll_line_info = 0x7f0902e2;

  public static final int ll_order = 0x7f0902e3;

  public static final int ll_person_info = 0x7f0902e4;

  public static final int ll_query_complete = 0x7f0902e5;

  public static final int ll_query_hint = 0x7f0902e6;

  public static final int ll_recharge_info = 0x7f0902e7;

  public static final int ll_recharge_order_dd_info = 0x7f0902e8;

  public static final int ll_redeem_result = 0x7f0902e9;

  public static final int ll_station_img = 0x7f0902ea;

  public static final int ll_submit_input = 0x7f0902eb;

  public static final int ll_tab = 0x7f0902ec;

  public static final int ll_tab_filter = 0x7f0902ed;

  public static final int ll_tap = 0x7f0902ee;

  public static final int ll_title_bar = 0x7f0902ef;

  public static final int ll_web_root = 0x7f0902f0;

  public static final int ll_week = 0x7f0902f1;

  /**
   * llayout (0x2f2) comes after ll_week (0x2f1), not before all the ll_ names, because at the
   * third character the underscore (0x5f) is below a (0x61). In the same way, llCollect and
   * llCollectLl at 0x2cc and 0x2cd come before ll_approve at 0x2ce, because C (0x43) is below the
   * underscore.
   */
  public static final int llayout = 0x7f0902f2;

  public static final int loading = 0x7f0902f3;

  public static final int loginCode = 0x7f0902f4;

  public static final int loginCodeGetYzm = 0x7f0902f5;

  public static final int loginCodeSubmit = 0x7f0902f6;

  public static final int loginCodeYzm = 0x7f0902f7;

  public static final int longImg = 0x7f0902f8;

  public static final int lv_cardList = 0x7f0902f9;

  public static final int mCalendarView = 0x7f0902fa;

  public static final int mMapView = 0x7f0902fb;

  public static final int mRecyclerView = 0x7f0902fc;

  public static final int mSubmitMapView = 0x7f0902fd;

  public static final int mTitleBar = 0x7f0902fe;

  public static final int mWebView = 0x7f0902ff;

  /**
   * mWebView at 0x2ff and this entry at 0x300 are neighbours across a carry in the low 16 bits.
   * The m-plus-capital names, mCalendarView through mWebView, all come first, because C, M, R, S,
   * T and W are all below a.
   */
  public static final int mainFragment = 0x7f090300;

  public static final int main_nav = 0x7f090301;

  public static final int masked = 0x7f090302;

  public static final int md_button_layout = 0x7f090303;

  public static final int md_button_negative = 0x7f090304;

  public static final int md_button_neutral = 0x7f090305;

  public static final int md_button_positive = 0x7f090306;

  public static final int md_checkbox_prompt = 0x7f090307;

  public static final int md_content_layout = 0x7f090308;

  public static final int md_control = 0x7f090309;

  public static final int md_icon_title = 0x7f09030a;

  public static final int md_recyclerview_content = 0x7f09030b;

  public static final int md_root = 0x7f09030c;

  public static final int md_scrollview_content = 0x7f09030d;

  public static final int md_scrollview_frame_content = 0x7f09030e;

  public static final int md_text_message = 0x7f09030f;

  public static final int md_text_title = 0x7f090310;

  public static final int md_title = 0x7f090311;

  public static final int md_title_layout = 0x7f090312;

  public static final int media_actions = 0x7f090313;

  public static final int menu_crop = 0x7f090314;

  public static final int menu_loader = 0x7f090315;

  public static final int message = 0x7f090316;

  public static final int middle = 0x7f090317;

  public static final int min = 0x7f090318;

  public static final int mini = 0x7f090319;

  public static final int minutePicker_layout_time = 0x7f09031a;

  public static final int mode_all = 0x7f09031b;

  public static final int mode_fix = 0x7f09031c;

  public static final int mode_only_current = 0x7f09031d;

  public static final int mon = 0x7f09031e;

  public static final int month = 0x7f09031f;

  public static final int monthPicker_layout_date = 0x7f090320;

  public static final int month_grid = 0x7f090321;

  public static final int month_navigation_bar = 0x7f090322;

  public static final int month_navigation_fragment_toggle = 0x7f090323;

  public static final int month_navigation_next = 0x7f090324;

  public static final int month_navigation_previous = 0x7f090325;

  public static final int month_title = 0x7f090326;

  public static final int msv_agreement = 0x7f090327;

  public static final int msv_bought_lines = 0x7f090328;

  public static final int msv_coupon_bag = 0x7f090329;

  public static final int msv_history_trip = 0x7f09032a;

  public static final int msv_invoice_detail = 0x7f09032b;

  public static final int msv_invoice_history = 0x7f09032c;

  public static final int msv_invoice_order = 0x7f09032d;

  public static final int msv_invoice_title = 0x7f09032e;

  public static final int msv_select_coupon = 0x7f09032f;

  public static final int msv_submit_mine = 0x7f090330;

  public static final int msv_the_lines = 0x7f090331;

  public static final int msv_trip = 0x7f090332;

  /**
   * Starts 21 mtrl_ names at 0x333 to 0x347. They are contiguous only because no other declared
   * name sorts among them. Within the group, calendar comes before card, which comes before child,
   * internal, motion and picker, by the letters after mtrl_.
   */
  public static final int mtrl_calendar_day_selector_frame = 0x7f090333;

  public static final int mtrl_calendar_days_of_week = 0x7f090334;

  public static final int mtrl_calendar_frame = 0x7f090335;

  public static final int mtrl_calendar_main_pane = 0x7f090336;

  public static final int mtrl_calendar_months = 0x7f090337;

  public static final int mtrl_calendar_selection_frame = 0x7f090338;

  public static final int mtrl_calendar_text_input_frame = 0x7f090339;

  public static final int mtrl_calendar_year_selector_frame = 0x7f09033a;

  public static final int mtrl_card_checked_layer_id = 0x7f09033b;

  public static final int mtrl_child_content_container = 0x7f09033c;

  public static final int mtrl_internal_children_alpha_tag = 0x7f09033d;

  public static final int mtrl_motion_snapshot_view = 0x7f09033e;

  public static final int mtrl_picker_fullscreen = 0x7f09033f;

  public static final int mtrl_picker_header = 0x7f090340;

  public static final int mtrl_picker_header_selection_text = 0x7f090341;

  public static final int mtrl_picker_header_title_and_selection = 0x7f090342;

  public static final int mtrl_picker_header_toggle = 0x7f090343;

  public static final int mtrl_picker_text_input_date = 0x7f090344;

  public static final int mtrl_picker_text_input_range_end = 0x7f090345;

  public static final int mtrl_picker_text_input_range_start = 0x7f090346;

  public static final int mtrl_picker_title_text = 0x7f090347;

  public static final int multi_mode = 0x7f090348;

  public static final int multi_page = 0x7f090349;

  public static final int multi_page_overlap = 0x7f09034a;

  public static final int multi_page_scale = 0x7f09034b;

  public static final int multiply = 0x7f09034c;

  public static final int musicSeekBar = 0x7f09034d;

  public static final int name = 0x7f09034e;

  public static final int nameMessage = 0x7f09034f;

  public static final int name_layout = 0x7f090350;

  public static final int name_textview = 0x7f090351;

  public static final int nav_controller_view_tag = 0x7f090352;

  public static final int navigation_header_container = 0x7f090353;

  public static final int nestScrollView = 0x7f090354;

  public static final int never = 0x7f090355;

  public static final int nfcResultAbnormality = 0x7f090356;

  public static final int nfcResultAdd = 0x7f090357;

  public static final int nfcResultBack = 0x7f090358;

  public static final int nfcResultBtn = 0x7f090359;

  public static final int nfcResultCar = 0x7f09035a;

  public static final int nfcResultCarTwo = 0x7f09035b;

  public static final int nfcResultDdh = 0x7f09035c;

  public static final int nfcResultIv = 0x7f09035d;

  public static final int nfcResultKf = 0x7f09035e;

  public static final int nfcResultMoney = 0x7f09035f;

  public static final int nfcResultMsg = 0x7f090360;

  public static final int nfcResultPay = 0x7f090361;

  public static final int nfcResultRefund = 0x7f090362;

  public static final int nfcResultStatus = 0x7f090363;

  public static final int nfcResultTime = 0x7f090364;

  public static final int nfcResultYe = 0x7f090365;

  public static final int nfcResultYeLl = 0x7f090366;

  public static final int noScroll = 0x7f090367;

  public static final int noSubway = 0x7f090368;

  public static final int noSubwayTv = 0x7f090369;

  public static final int noSubwayView = 0x7f09036a;

  /**
   * none at 0x36b and NONE at 0x16 are separate ids, so a lookup with one spelling does not see a
   * view declared with the other. A check against View.NO_ID (-1) has nothing to do with this
   * field; none is an ordinary positive id like all the others.
   */
  public static final int none = 0x7f09036b;

  /**
   * normal (0x36c) comes before notification_background (0x36d) because, after the shared no, r
   * (0x72) is below t (0x74). NORMAL at 0x17 is a different value.
   */
  public static final int normal = 0x7f09036c;

  public static final int notification_background = 0x7f09036d;

  public static final int notification_main_column = 0x7f09036e;

  public static final int notification_main_column_container = 0x7f09036f;

  public static final int nowrap = 0x7f090370;

  public static final int numberMessage = 0x7f090371;

  public static final int off = 0x7f090372;

  public static final int on = 0x7f090373;

  public static final int onAttachStateChangeListener = 0x7f090374;

  public static final int onDateChanged = 0x7f090375;

  public static final int only_month_view = 0x7f090376;

  public static final int only_week_view = 0x7f090377;

  public static final int open = 0x7f090378;

  /**
   * options1, options2 and options3 are 0x379 to 0x37b, and optionspicker follows at 0x37c because
   * digits sort below lowercase letters. Their consecutive values let code step from options1 by
   * one or two, but only as long as no new name sorts between them.
   */
  public static final int options1 = 0x7f090379;

  public static final int options2 = 0x7f09037a;

  public static final int options3 = 0x7f09037b;

  public static final int optionspicker = 0x7f09037c;

  public static final int outline = 0x7f09037d;

  public static final int outmost_container = 0x7f09037e;

  public static final int packed = 0x7f09037f;

  public static final int pager = 0x7f090380;

  public static final int parallax = 0x7f090381;

  public static final int parent = 0x7f090382;

  public static final int parentPanel = 0x7f090383;

  public static final int parent_matrix = 0x7f090384;

  public static final int password_toggle = 0x7f090385;

  public static final int pay_name = 0x7f090386;

  public static final int pay_pwd_inputView = 0x7f090387;

  public static final int pb_update = 0x7f090388;

  public static final int peekHeight = 0x7f090389;

  public static final int percent = 0x7f09038a;

  public static final int performance = 0x7f09038b;

  public static final int photoViewContainer = 0x7f09038c;

  public static final int pictureLeftBack = 0x7f09038d;

  public static final int picture_id_editor = 0x7f09038e;

  public static final int picture_id_preview = 0x7f09038f;

  public static final int picture_recycler = 0x7f090390;

  public static final int picture_right = 0x7f090391;

  public static final int picture_title = 0x7f090392;

  public static final int picture_tv_cancel = 0x7f090393;

  public static final int picture_tv_ok = 0x7f090394;

  public static final int picture_tv_photo = 0x7f090395;

  public static final int picture_tv_video = 0x7f090396;

  public static final int pin = 0x7f090397;

  public static final int placeholderView = 0x7f090398;

  public static final int planAddress = 0x7f090399;

  public static final int planAddressHis = 0x7f09039a;

  public static final int planAddressTwo = 0x7f09039b;

  public static final int planBusRec = 0x7f09039c;

  public static final int planClearHistory = 0x7f09039d;

  public static final int planEnd = 0x7f09039e;

  public static final int planHuan = 0x7f09039f;

  public static final int planInfoRec = 0x7f0903a0;

  public static final int planLine = 0x7f0903a1;

  public static final int planLineIv = 0x7f0903a2;

  public static final int planLineKm = 0x7f0903a3;

  public static final int planLineMoney = 0x7f0903a4;

  public static final int planLineNum = 0x7f0903a5;

  public static final int planLineRec = 0x7f0903a6;

  public static final int planLineStart = 0x7f0903a7;

  public static final int planLineStateView = 0x7f0903a8;

  public static final int planLineTime = 0x7f0903a9;

  public static final int planRec = 0x7f0903aa;

  public static final int planSearchAddressNo = 0x7f0903ab;

  public static final int planSearchClear = 0x7f0903ac;

  public static final int planSearchNo = 0x7f0903ad;

  public static final int planSearchNoTwo = 0x7f0903ae;

  public static final int planSearchRec = 0x7f0903af;

  public static final int planSearchRecNoLl = 0x7f0903b0;

  public static final int planSearchRecYes = 0x7f0903b1;

  public static final int planSearchRecYesLl = 0x7f0903b2;

  public static final int planSearchView = 0x7f0903b3;

  public static final int planSelect = 0x7f0903b4;

  public static final int planSelectNo = 0x7f0903b5;

  public static final int planStart = 0x7f0903b6;

  public static final int planToCompany = 0x7f0903b7;

  public static final int planToCompanyTv = 0x7f0903b8;

  public static final int planToHome = 0x7f0903b9;

  public static final int planToHomeO = 0x7f0903ba;

  public static final int planToHomeTv = 0x7f0903bb;

  public static final int planToMy = 0x7f0903bc;

  public static final int popLayoutId = 0x7f0903bd;

  public static final int preview_image = 0x7f0903be;

  public static final int preview_pager = 0x7f0903bf;

  public static final int progress_circular = 0x7f0903c0;

  public static final int progress_horizontal = 0x7f0903c1;

  /**
   * Comes before push_big_bigtext_defaultView (0x3c3) and every other push_ name, because P (0x50)
   * is below the underscore (0x5f). The whole push_ group follows from 0x3c3 to 0x3f0 with no
   * other name inside it.
   */
  public static final int pushPrograssBar = 0x7f0903c2;

  public static final int push_big_bigtext_defaultView = 0x7f0903c3;

  public static final int push_big_bigview_defaultView = 0x7f0903c4;

  public static final int push_big_defaultView = 0x7f0903c5;

  public static final int push_big_notification = 0x7f0903c6;

  public static final int push_big_notification_content = 0x7f0903c7;

  public static final int push_big_notification_date = 0x7f0903c8;

  public static final int push_big_notification_icon = 0x7f0903c9;

  public static final int push_big_notification_icon2 = 0x7f0903ca;

  public static final int push_big_notification_title = 0x7f0903cb;

  public static final int push_big_pic_default_Content = 0x7f0903cc;

  public static final int push_big_text_notification_area = 0x7f0903cd;

  public static final int push_notification_banner_icon = 0x7f0903ce;

  public static final int push_notification_banner_img = 0x7f0903cf;

  public static final int push_notification_banner_layout = 0x7f0903d0;

  public static final int push_notification_big_icon = 0x7f0903d1;

  public static final int push_notification_content = 0x7f0903d2;

  public static final int push_notification_content_one_line = 0x7f0903d3;

  public static final int push_notification_date = 0x7f0903d4;

  public static final int push_notification_dot = 0x7f0903d5;

  /**
   * push_notification_fb_content sorts first at 0x3d6. Its four longer forms ending in no_like1 to
   * no_like4 follow at 0x3d7 to 0x3da, because a prefix sorts first and the final digits then
   * order the rest. push_notification_for_bottom_margin comes next, since b is below o.
   */
  public static final int push_notification_fb_content = 0x7f0903d6;

  public static final int push_notification_fb_content_no_like1 = 0x7f0903d7;

  public static final int push_notification_fb_content_no_like2 = 0x7f0903d8;

  public static final int push_notification_fb_content_no_like3 = 0x7f0903d9;

  public static final int push_notification_fb_content_no_like4 = 0x7f0903da;

  public static final int push_notification_for_bottom_margin = 0x7f0903db;

  public static final int push_notification_header_expand = 0x7f0903dc;

  public static final int push_notification_header_neg_fb = 0x7f0903dd;

  public static final int push_notification_layout_lefttop = 0x7f0903de;

  public static final int push_notification_layout_time = 0x7f0903df;

  public static final int push_notification_main_layout = 0x7f0903e0;

  public static final int push_notification_null = 0x7f0903e1;

  public static final int push_notification_small_icon = 0x7f0903e2;

  public static final int push_notification_style_1 = 0x7f0903e3;

  public static final int push_notification_style_1_banner_icon = 0x7f0903e4;

  public static final int push_notification_style_1_big_icon = 0x7f0903e5;

  public static final int push_notification_style_1_content = 0x7f0903e6;

  public static final int push_notification_style_1_date = 0x7f0903e7;

  public static final int push_notification_style_1_main_layout = 0x7f0903e8;

  public static final int push_notification_style_1_title = 0x7f0903e9;

  public static final int push_notification_style_default = 0x7f0903ea;

  public static final int push_notification_sub_title = 0x7f0903eb;

  public static final int push_notification_title = 0x7f0903ec;

  public static final int push_pure_bigview_banner = 0x7f0903ed;

  public static final int push_pure_bigview_expanded = 0x7f0903ee;

  public static final int push_pure_close = 0x7f0903ef;

  public static final int push_root_view = 0x7f0903f0;

  public static final int qian = 0x7f0903f1;

  public static final int queryCard = 0x7f0903f2;

  public static final int quit = 0x7f0903f3;

  public static final int qyService = 0x7f0903f4;

  public static final int radio = 0x7f0903f5;

  public static final int range_mode = 0x7f0903f6;

  public static final int rb_1 = 0x7f0903f7;

  public static final int rb_2 = 0x7f0903f8;

  public static final int rb_3 = 0x7f0903f9;

  public static final int realBusLine = 0x7f0903fa;

  public static final int realBusMap = 0x7f0903fb;

  public static final int realBusSearch = 0x7f0903fc;

  public static final int real_certificate = 0x7f0903fd;

  public static final int real_certificate_number = 0x7f0903fe;

  /**
   * real_certificate_number (0x3fe) and this entry (0x3ff) come before real_certificate_rl
   * (0x400), because after real_certificate_ the letter n is below r. The step from 0x3ff to 0x400
   * carries into the second-lowest byte, which is still just the next index.
   */
  public static final int real_certificate_number_rl = 0x7f0903ff;

  public static final int real_certificate_rl = 0x7f090400;

  public static final int real_commit = 0x7f090401;

  public static final int real_name = 0x7f090402;

  public static final int real_name_rl = 0x7f090403;

  public static final int recCollect = 0x7f090404;

  public static final int recycler = 0x7f090405;

  public static final int recyclerCustomLine = 0x7f090406;

  public static final int recyclerHistory = 0x7f090407;

  public static final int recyclerLeft = 0x7f090408;

  public static final int recyclerLine = 0x7f090409;

  public static final int recyclerRight = 0x7f09040a;

  public static final int recyclerStation = 0x7f09040b;

  public static final int recyclerView = 0x7f09040c;

  public static final int refreshLayout = 0x7f09040d;

  public static final int refund_content = 0x7f09040e;

  public static final int restart_preview = 0x7f09040f;

  public static final int retry = 0x7f090410;

  public static final int return_scan_result = 0x7f090411;

  public static final int rg_car_type = 0x7f090412;

  /**
   * right at 0x413 and RIGHT at 0x1a are separate ids. right_icon and right_side follow at 0x414
   * and 0x415, because right is their prefix and i (0x69) is below s (0x73).
   */
  public static final int right = 0x7f090413;

  public static final int right_icon = 0x7f090414;

  public static final int right_side = 0x7f090415;

  public static final int rlAlbum = 0x7f090416;

  public static final int rlRichpushTitleBar = 0x7f090417;

  public static final int rlSeekBar = 0x7f090418;

  public static final int rl_approve_person = 0x7f090419;

  public static final int rl_approve_process = 0x7f09041a;

  public static final int rl_end_adr = 0x7f09041b;

  public static final int rl_end_time = 0x7f09041c;

  public static final int rl_filter_order_status = 0x7f09041d;

  public static final int rl_filter_sort = 0x7f09041e;

  public static final int rl_filter_time = 0x7f09041f;

  public static final int rl_need_driver = 0x7f090420;

  public static final int rl_pass = 0x7f090421;

  public static final int rl_pay = 0x7f090422;

  public static final int rl_select_car = 0x7f090423;

  public static final int rl_start_adr = 0x7f090424;

  public static final int rl_start_time = 0x7f090425;

  public static final int rl_toolbar = 0x7f090426;

  public static final int root = 0x7f090427;

  /**
   * root, rootView and rootViewBg take 0x427 to 0x429 in prefix order. rotate_scroll_wheel follows
   * at 0x42a because, after ro, o (0x6f) is below t (0x74). Short names like root may be declared
   * in several layouts, and every such view then carries this one number.
   */
  public static final int rootView = 0x7f090428;

  public static final int rootViewBg = 0x7f090429;

  public static final int rotate_scroll_wheel = 0x7f09042a;

  public static final int round_rect = 0x7f09042b;

  public static final int rounded = 0x7f09042c;

  public static final int row = 0x7f09042d;

  public static final int row_index_key = 0x7f09042e;

  public static final int row_reverse = 0x7f09042f;

  public static final int rtv_msg_tip = 0x7f090430;

  public static final int rv_approve_person = 0x7f090431;

  public static final int rv_bought_lines = 0x7f090432;

  public static final int rv_cal = 0x7f090433;

  public static final int rv_calendar = 0x7f090434;

  public static final int rv_cardList = 0x7f090435;

  public static final int rv_cc_person = 0x7f090436;

  public static final int rv_coupon_bag = 0x7f090437;

  public static final int rv_coupon_list = 0x7f090438;

  public static final int rv_current_journey = 0x7f090439;

  public static final int rv_filter_conditions = 0x7f09043a;

  public static final int rv_gallery = 0x7f09043b;

  public static final int rv_history_trip = 0x7f09043c;

  public static final int rv_invoice_history = 0x7f09043d;

  public static final int rv_invoice_order = 0x7f09043e;

  public static final int rv_invoice_title = 0x7f09043f;

  public static final int rv_news_list = 0x7f090440;

  public static final int rv_operating = 0x7f090441;

  public static final int rv_order_list = 0x7f090442;

  public static final int rv_refund_reason = 0x7f090443;

  public static final int rv_ride_date = 0x7f090444;

  public static final int rv_submit = 0x7f090445;

  public static final int rv_submit_info = 0x7f090446;

  public static final int rv_submit_mine = 0x7f090447;

  public static final int rv_submit_tips = 0x7f090448;

  public static final int rv_the_lines = 0x7f090449;

  public static final int rv_topbar = 0x7f09044a;

  public static final int rv_trip_list = 0x7f09044b;

  public static final int sat = 0x7f09044c;

  public static final int save_non_transition_alpha = 0x7f09044d;

  public static final int save_overlay_view = 0x7f09044e;

  public static final int scRefreshLayout = 0x7f09044f;

  /**
   * The lowercase scale at 0x450 is a different id from Scale at 0x20. scale_in and
   * scale_scroll_wheel follow at 0x451 and 0x452, because scale is their common prefix and i
   * (0x69) is below s (0x73).
   */
  public static final int scale = 0x7f090450;

  public static final int scale_in = 0x7f090451;

  public static final int scale_scroll_wheel = 0x7f090452;

  public static final int screen = 0x7f090453;

  public static final int scroll = 0x7f090454;

  public static final int scrollIndicatorDown = 0x7f090455;

  public static final int scrollIndicatorUp = 0x7f090456;

  public static final int scrollView = 0x7f090457;

  public static final int scroll_layout = 0x7f090458;

  public static final int scrollable = 0x7f090459;

  public static final int search = 0x7f09045a;

  public static final int search_badge = 0x7f09045b;

  public static final int search_bar = 0x7f09045c;

  public static final int search_button = 0x7f09045d;

  public static final int search_close_btn = 0x7f09045e;

  public static final int search_edit_frame = 0x7f09045f;

  public static final int search_go_btn = 0x7f090460;

  public static final int search_mag_icon = 0x7f090461;

  public static final int search_plate = 0x7f090462;

  public static final int search_src_text = 0x7f090463;

  public static final int search_voice_btn = 0x7f090464;

  public static final int second = 0x7f090465;

  public static final int selectLayout = 0x7f090466;

  public static final int select_bar_layout = 0x7f090467;

  public static final int select_dialog_listview = 0x7f090468;

  public static final int selected = 0x7f090469;

  public static final int share_cancel = 0x7f09046a;

  public static final int share_default = 0x7f09046b;

  public static final int share_default_iv = 0x7f09046c;

  public static final int share_wechat = 0x7f09046d;

  public static final int shortcut = 0x7f09046e;

  public static final int showCustom = 0x7f09046f;

  public static final int showHome = 0x7f090470;

  public static final int showTitle = 0x7f090471;

  public static final int shrink = 0x7f090472;

  public static final int shuang = 0x7f090473;

  public static final int simpleText = 0x7f090474;

  public static final int single_mode = 0x7f090475;

  public static final int size_layout = 0x7f090476;

  public static final int skipCollapsed = 0x7f090477;

  public static final int slBottom = 0x7f090478;

  public static final int slide = 0x7f090479;

  public static final int smallLabel = 0x7f09047a;

  public static final int smooth = 0x7f09047b;

  public static final int snackbar_action = 0x7f09047c;

  public static final int snackbar_text = 0x7f09047d;

  public static final int snap = 0x7f09047e;

  public static final int snapMargins = 0x7f09047f;

  public static final int space_around = 0x7f090480;

  public static final int space_between = 0x7f090481;

  public static final int space_evenly = 0x7f090482;

  public static final int spacer = 0x7f090483;

  public static final int special_effects_controller_view_tag = 0x7f090484;

  public static final int spin_kit = 0x7f090485;

  public static final int split_action_bar = 0x7f090486;

  public static final int spread = 0x7f090487;

  public static final int spread_inside = 0x7f090488;

  public static final int src_atop = 0x7f090489;

  public static final int src_in = 0x7f09048a;

  public static final int src_over = 0x7f09048b;

  public static final int srl_classics_arrow = 0x7f09048c;

  public static final int srl_classics_center = 0x7f09048d;

  public static final int srl_classics_progress = 0x7f09048e;

  public static final int srl_classics_title = 0x7f09048f;

  public static final int srl_classics_update = 0x7f090490;

  public static final int srl_history_trip = 0x7f090491;

  public static final int srl_trip = 0x7f090492;

  public static final int stack = 0x7f090493;

  public static final int standard = 0x7f090494;

  public static final int start = 0x7f090495;

  /**
   * stateView (0x496) comes before state_aspect_ratio (0x497) and the other state_ names, because
   * V (0x56) is below the underscore. status at 0x49c comes after them all, because at the fifth
   * character u (0x75) is above e (0x65).
   */
  public static final int stateView = 0x7f090496;

  public static final int state_aspect_ratio = 0x7f090497;

  public static final int state_rotate = 0x7f090498;

  public static final int state_scale = 0x7f090499;

  public static final int stationMapDw = 0x7f09049a;

  public static final int stationMapDwLl = 0x7f09049b;

  public static final int status = 0x7f09049c;

  public static final int status_bar = 0x7f09049d;

  public static final int status_bar_latest_event_content = 0x7f09049e;

  public static final int stickyLayout = 0x7f09049f;

  public static final int stretch = 0x7f0904a0;

  public static final int submenuarrow = 0x7f0904a1;

  public static final int submit_area = 0x7f0904a2;

  public static final int sun = 0x7f0904a3;

  public static final int surfaceView = 0x7f0904a4;

  public static final int sv_context = 0x7f0904a5;

  public static final int tabMode = 0x7f0904a6;

  /**
   * Starts the tag_ names that can serve as keys for View.setTag(int, Object). That method rejects
   * a key whose top byte, key >>> 24, is below 2 by throwing IllegalArgumentException. For
   * 0x7f0904a7 the top byte is 0x7f, that is 127, so this key and every other constant here passes
   * that check.
   */
  public static final int tag_accessibility_actions = 0x7f0904a7;

  public static final int tag_accessibility_clickable_spans = 0x7f0904a8;

  public static final int tag_accessibility_heading = 0x7f0904a9;

  public static final int tag_accessibility_pane_title = 0x7f0904aa;

  /**
   * tag_data (0x4ab) works as a key like any other entry. A view keeps one value per key, so a
   * second setTag(tag_data, ...) on the same view replaces the first. The key therefore stays tied
   * to one kind of value only if all code that uses it stores the same kind of object under it.
   */
  public static final int tag_data = 0x7f0904ab;

  public static final int tag_on_apply_window_listener = 0x7f0904ac;

  public static final int tag_on_receive_content_listener = 0x7f0904ad;

  public static final int tag_on_receive_content_mime_types = 0x7f0904ae;

  public static final int tag_parent_pos = 0x7f0904af;

  /**
   * tag_parent_pos (0x4af) and tag_pos (0x4b0) are different keys, so a view can hold both values
   * at once, and getTag(tag_pos) never returns what was stored under tag_parent_pos. getTag(int)
   * returns null for a key that has not been set on that view, so readers must handle null.
   */
  public static final int tag_pos = 0x7f0904b0;

  public static final int tag_screen_reader_focusable = 0x7f0904b1;

  public static final int tag_state_description = 0x7f0904b2;

  public static final int tag_transition_group = 0x7f0904b3;

  public static final int tag_unhandled_key_event_manager = 0x7f0904b4;

  public static final int tag_unhandled_key_listeners = 0x7f0904b5;

  public static final int tag_window_insets_animation_callback = 0x7f0904b6;

  /**
   * Ends the tag_ group, which runs from tag_accessibility_actions at 0x4a7 to here at 0x4b7,
   * seventeen entries in all. Within the group the order follows the text after tag_, so
   * tag_on_apply_window_listener comes before tag_on_receive_content_listener because a is below
   * r.
   */
  public static final int tag_year_pos = 0x7f0904b7;

  public static final int telOne = 0x7f0904b8;

  public static final int telTwo = 0x7f0904b9;

  public static final int testH5 = 0x7f0904ba;

  public static final int testH5Commit = 0x7f0904bb;

  public static final int test_checkbox_android_button_tint = 0x7f0904bc;

  public static final int test_checkbox_app_button_tint = 0x7f0904bd;

  public static final int test_radiobutton_android_button_tint = 0x7f0904be;

  public static final int test_radiobutton_app_button_tint = 0x7f0904bf;

  public static final int text = 0x7f0904c0;

  public static final int text2 = 0x7f0904c1;

  public static final int textEnd = 0x7f0904c2;

  public static final int textLayout = 0x7f0904c3;

  public static final int textSpacerNoButtons = 0x7f0904c4;

  public static final int textSpacerNoTitle = 0x7f0904c5;

  public static final int textStart = 0x7f0904c6;

  /**
   * textView8 (0x4c7), textWatcher (0x4c8), text_input_end_icon (0x4c9) and textinput_counter
   * (0x4ce) show the order of the characters that follow a shared text: capital V (0x56), capital
   * W (0x57), the underscore (0x5f), then lowercase i (0x69). text_input_end_icon and the
   * textinput_ names are therefore different, non-adjacent ids.
   */
  public static final int textView8 = 0x7f0904c7;

  public static final int textWatcher = 0x7f0904c8;

  public static final int text_input_end_icon = 0x7f0904c9;

  public static final int text_input_start_icon = 0x7f0904ca;

  public static final int text_view_crop = 0x7f0904cb;

  public static final int text_view_rotate = 0x7f0904cc;

  public static final int text_view_scale = 0x7f0904cd;

  public static final int textinput_counter = 0x7f0904ce;

  public static final int textinput_error = 0x7f0904cf;

  public static final int textinput_helper_text = 0x7f0904d0;

  public static final int textinput_placeholder = 0x7f0904d1;

  public static final int textinput_prefix_text = 0x7f0904d2;

  public static final int textinput_suffix_text = 0x7f0904d3;

  public static final int third_app_dl_progress_text = 0x7f0904d4;

  public static final int third_app_dl_progressbar = 0x7f0904d5;

  public static final int third_app_warn_text = 0x7f0904d6;

  public static final int time = 0x7f0904d7;

  public static final int timeShort = 0x7f0904d8;

  public static final int timeShortTv = 0x7f0904d9;

  public static final int timeShortView = 0x7f0904da;

  public static final int timepicker = 0x7f0904db;

  public static final int tip1 = 0x7f0904dc;

  public static final int title = 0x7f0904dd;

  public static final int titleBar = 0x7f0904de;

  public static final int titleDividerNoCustom = 0x7f0904df;

  public static final int title_template = 0x7f0904e0;

  public static final int tl = 0x7f0904e1;

  public static final int tl_coupon_status = 0x7f0904e2;

  public static final int toast_img = 0x7f0904e3;

  public static final int toast_sub = 0x7f0904e4;

  public static final int toast_text = 0x7f0904e5;

  public static final int toolbar = 0x7f0904e6;

  public static final int toolbar_title = 0x7f0904e7;

  /**
   * The lowercase top at 0x4e8 is a different id from TOP at 0x21. topPanel follows at 0x4e9,
   * ahead of top_line at 0x4ea, because P (0x50) is below the underscore (0x5f).
   */
  public static final int top = 0x7f0904e8;

  public static final int topPanel = 0x7f0904e9;

  public static final int top_line = 0x7f0904ea;

  public static final int top_up_money = 0x7f0904eb;

  public static final int top_up_rcl = 0x7f0904ec;

  public static final int touch_outside = 0x7f0904ed;

  public static final int transition_current_scene = 0x7f0904ee;

  public static final int transition_layout_save = 0x7f0904ef;

  public static final int transition_position = 0x7f0904f0;

  public static final int transition_scene_layoutid_cache = 0x7f0904f1;

  public static final int transition_transform = 0x7f0904f2;

  /**
   * tv at 0x4f3 is followed by tv1, tv2, tv2Login, tv2Order, tv2Station and tv2Trip, at 0x4f4 to
   * 0x4f9, before any tvA name, because every digit is below every capital letter. The tv2 names
   * stay together because tv2 is their common prefix.
   */
  public static final int tv = 0x7f0904f3;

  public static final int tv1 = 0x7f0904f4;

  public static final int tv2 = 0x7f0904f5;

  public static final int tv2Login = 0x7f0904f6;

  public static final int tv2Order = 0x7f0904f7;

  public static final int tv2Station = 0x7f0904f8;

  public static final int tv2Trip = 0x7f0904f9;

  public static final int tvAccount = 0x7f0904fa;

  public static final int tvAccountNo = 0x7f0904fb;

  public static final int tvAgreement = 0x7f0904fc;

  public static final int tvAgreementCheck = 0x7f0904fd;

  public static final int tvAgreementCheckLl = 0x7f0904fe;

  public static final int tvAli = 0x7f0904ff;

  public static final int tvAliNo = 0x7f090500;

  public static final int tvAll = 0x7f090501;

  public static final int tvBack = 0x7f090502;

  public static final int tvBalance = 0x7f090503;

  public static final int tvBankName = 0x7f090504;

  public static final int tvBus = 0x7f090505;

  public static final int tvBusClassesDown = 0x7f090506;

  public static final int tvBusClassesUp = 0x7f090507;

  public static final int tvBusLocation = 0x7f090508;

  public static final int tvBusNo = 0x7f090509;

  public static final int tvBuy = 0x7f09050a;

  public static final int tvBuyTips = 0x7f09050b;

  public static final int tvCMB = 0x7f09050c;

  public static final int tvCMBNo = 0x7f09050d;

  public static final int tvCamera = 0x7f09050e;

  public static final int tvCancel = 0x7f09050f;

  public static final int tvCancelWithdraw = 0x7f090510;

  public static final int tvCardBalance = 0x7f090511;

  public static final int tvCardNo = 0x7f090512;

  public static final int tvCharge = 0x7f090513;

  public static final int tvChargeInfo = 0x7f090514;

  public static final int tvChargeMoney = 0x7f090515;

  public static final int tvChargeRecord = 0x7f090516;

  public static final int tvCheck = 0x7f090517;

  public static final int tvClean = 0x7f090518;

  public static final int tvCleanHistory = 0x7f090519;

  public static final int tvClose = 0x7f09051a;

  public static final int tvCloud = 0x7f09051b;

  public static final int tvCloudNo = 0x7f09051c;

  public static final int tvCoatRecord = 0x7f09051d;

  public static final int tvCollectAll = 0x7f09051e;

  public static final int tvCollectMroe = 0x7f09051f;

  public static final int tvComplete = 0x7f090520;

  public static final int tvConfirm = 0x7f090521;

  public static final int tvContent = 0x7f090522;

  public static final int tvContentTwo = 0x7f090523;

  public static final int tvCount = 0x7f090524;

  public static final int tvCustomTitle = 0x7f090525;

  public static final int tvDate = 0x7f090526;

  public static final int tvDateCount = 0x7f090527;

  public static final int tvDiscount = 0x7f090528;

  public static final int tvDistance = 0x7f090529;

  public static final int tvDw = 0x7f09052a;

  public static final int tvEnd = 0x7f09052b;

  public static final int tvEndStation = 0x7f09052c;

  public static final int tvGo = 0x7f09052d;

  public static final int tvGroupName = 0x7f09052e;

  public static final int tvHome = 0x7f09052f;

  public static final int tvInfo = 0x7f090530;

  public static final int tvItemInfo = 0x7f090531;

  public static final int tvItemTitle = 0x7f090532;

  public static final int tvJl = 0x7f090533;

  public static final int tvJump = 0x7f090534;

  public static final int tvLeft = 0x7f090535;

  public static final int tvLine = 0x7f090536;

  public static final int tvLineName = 0x7f090537;

  public static final int tvLineTitle = 0x7f090538;

  public static final int tvLinesTitle = 0x7f090539;

  public static final int tvLogout = 0x7f09053a;

  public static final int tvMessage = 0x7f09053b;

  public static final int tvMine = 0x7f09053c;

  public static final int tvMoney = 0x7f09053d;

  public static final int tvMore = 0x7f09053e;

  public static final int tvMoreCustomLine = 0x7f09053f;

  public static final int tvMoreLine = 0x7f090540;

  public static final int tvMoreStation = 0x7f090541;

  public static final int tvName = 0x7f090542;

  public static final int tvNearEnd = 0x7f090543;

  public static final int tvNearLine = 0x7f090544;

  public static final int tvNearMessage = 0x7f090545;

  public static final int tvNewCardNo = 0x7f090546;

  public static final int tvNextTime = 0x7f090547;

  public static final int tvNo = 0x7f090548;

  public static final int tvNoBus = 0x7f090549;

  public static final int tvNoCollect = 0x7f09054a;

  public static final int tvNoInfo = 0x7f09054b;

  public static final int tvNoMoney = 0x7f09054c;

  public static final int tvNoTitle = 0x7f09054d;

  public static final int tvNoTop = 0x7f09054e;

  public static final int tvNumber = 0x7f09054f;

  public static final int tvOldCardNo = 0x7f090550;

  public static final int tvOne = 0x7f090551;

  public static final int tvOrderId = 0x7f090552;

  public static final int tvPay = 0x7f090553;

  /**
   * tvPayChannel (0x554), tv_pay_channel (0x636) and tv_custom_pay_channel (0x5d5) are three
   * separate ids whose names read alike. A lookup with one never matches a view declared under
   * another, so each call has to name exactly the field its view was declared with.
   */
  public static final int tvPayChannel = 0x7f090554;

  public static final int tvPayCount = 0x7f090555;

  public static final int tvPayType = 0x7f090556;

  public static final int tvPhone = 0x7f090557;

  public static final int tvPlan = 0x7f090558;

  /**
   * tvQ (0x559) is the prefix of tvQcode (0x55a) and sorts just before it. tvQueryCard follows at
   * 0x55b because c (0x63) is below u (0x75).
   */
  public static final int tvQ = 0x7f090559;

  public static final int tvQcode = 0x7f09055a;

  public static final int tvQueryCard = 0x7f09055b;

  public static final int tvQueryCardTv = 0x7f09055c;

  public static final int tvRealAmount = 0x7f09055d;

  public static final int tvRealName = 0x7f09055e;

  public static final int tvRefresh = 0x7f09055f;

  public static final int tvRichpushTitle = 0x7f090560;

  public static final int tvRight = 0x7f090561;

  public static final int tvServiceCharge = 0x7f090562;

  public static final int tvShare = 0x7f090563;

  public static final int tvShowException = 0x7f090564;

  public static final int tvStart = 0x7f090565;

  public static final int tvStartStation = 0x7f090566;

  public static final int tvStation = 0x7f090567;

  public static final int tvStationName = 0x7f090568;

  public static final int tvStationNameBottom = 0x7f090569;

  public static final int tvStationNo = 0x7f09056a;

  public static final int tvStationTitle = 0x7f09056b;

  public static final int tvStationWalk = 0x7f09056c;

  public static final int tvStatus = 0x7f09056d;

  public static final int tvSubmit = 0x7f09056e;

  public static final int tvSwitch = 0x7f09056f;

  public static final int tvTel = 0x7f090570;

  public static final int tvTicketNum = 0x7f090571;

  public static final int tvTicketOriginalPrice = 0x7f090572;

  public static final int tvTime = 0x7f090573;

  public static final int tvTimeTwo = 0x7f090574;

  public static final int tvTip = 0x7f090575;

  public static final int tvTips = 0x7f090576;

  public static final int tvTitle = 0x7f090577;

  public static final int tvToLogin = 0x7f090578;

  public static final int tvToNavi = 0x7f090579;

  public static final int tvToOpen = 0x7f09057a;

  public static final int tvToRefresh = 0x7f09057b;

  public static final int tvTotalMoney = 0x7f09057c;

  public static final int tvTransactionNo = 0x7f09057d;

  public static final int tvType = 0x7f09057e;

  public static final int tvVersion = 0x7f09057f;

  public static final int tvWX = 0x7f090580;

  public static final int tvWXNo = 0x7f090581;

  public static final int tvWithdraw = 0x7f090582;

  /**
   * Ends the tv-plus-capital run at 0x583. tv_PlayPause takes 0x584 because the underscore sorts
   * after every capital. After tv_, capitals come first again: tv_PlayPause, tv_Quit and tv_Stop
   * take 0x584 to 0x586.
   */
  public static final int tvWithdrawal = 0x7f090583;

  public static final int tv_PlayPause = 0x7f090584;

  public static final int tv_Quit = 0x7f090585;

  public static final int tv_Stop = 0x7f090586;

  /**
   * Starts the lowercase tv_ run, which ends at tv_valid_period (0x693), 269 entries in all. Names
   * in it look much like ones from the camel-case run but have their own values: tv_cardNo is
   * 0x5ad while tvCardNo is 0x512.
   */
  public static final int tv_amount = 0x7f090587;

  public static final int tv_approve_detail = 0x7f090588;

  public static final int tv_approve_process = 0x7f090589;

  public static final int tv_approve_remark = 0x7f09058a;

  public static final int tv_approve_schedule = 0x7f09058b;

  public static final int tv_bottom = 0x7f09058c;

  public static final int tv_bottom_autostation = 0x7f09058d;

  public static final int tv_bottom_autotime = 0x7f09058e;

  public static final int tv_bottom_change = 0x7f09058f;

  public static final int tv_bottom_end = 0x7f090590;

  public static final int tv_bottom_end_time = 0x7f090591;

  public static final int tv_bottom_line = 0x7f090592;

  public static final int tv_bottom_money = 0x7f090593;

  public static final int tv_bottom_one = 0x7f090594;

  public static final int tv_bottom_rec = 0x7f090595;

  public static final int tv_bottom_refresh = 0x7f090596;

  public static final int tv_bottom_refresh_iv = 0x7f090597;

  public static final int tv_bottom_refresh_tv = 0x7f090598;

  public static final int tv_bottom_remind = 0x7f090599;

  public static final int tv_bottom_ssstation = 0x7f09059a;

  public static final int tv_bottom_sstime = 0x7f09059b;

  public static final int tv_bottom_start = 0x7f09059c;

  public static final int tv_bottom_start_time = 0x7f09059d;

  public static final int tv_bottom_station = 0x7f09059e;

  public static final int tv_bottom_station_ju = 0x7f09059f;

  public static final int tv_bottom_station_num = 0x7f0905a0;

  public static final int tv_bottom_time = 0x7f0905a1;

  public static final int tv_bottom_two = 0x7f0905a2;

  public static final int tv_bus_name = 0x7f0905a3;

  public static final int tv_bus_person_num = 0x7f0905a4;

  public static final int tv_cal_title = 0x7f0905a5;

  public static final int tv_cancel = 0x7f0905a6;

  public static final int tv_cancel_order = 0x7f0905a7;

  public static final int tv_car_plate_num = 0x7f0905a8;

  public static final int tv_car_type = 0x7f0905a9;

  public static final int tv_car_use = 0x7f0905aa;

  public static final int tv_cardBalance = 0x7f0905ab;

  public static final int tv_cardName = 0x7f0905ac;

  public static final int tv_cardNo = 0x7f0905ad;

  public static final int tv_choose = 0x7f0905ae;

  public static final int tv_circle_amount = 0x7f0905af;

  public static final int tv_circle_card = 0x7f0905b0;

  public static final int tv_circle_pay = 0x7f0905b1;

  public static final int tv_circle_pay_status = 0x7f0905b2;

  public static final int tv_circle_time = 0x7f0905b3;

  public static final int tv_class_no = 0x7f0905b4;

  public static final int tv_cnncel = 0x7f0905b5;

  public static final int tv_commit_name = 0x7f0905b6;

  public static final int tv_commit_time = 0x7f0905b7;

  public static final int tv_company = 0x7f0905b8;

  public static final int tv_company_account_bank = 0x7f0905b9;

  public static final int tv_company_account_num = 0x7f0905ba;

  public static final int tv_company_address = 0x7f0905bb;

  public static final int tv_company_input = 0x7f0905bc;

  public static final int tv_company_tax_num = 0x7f0905bd;

  public static final int tv_company_tel = 0x7f0905be;

  public static final int tv_confirm = 0x7f0905bf;

  public static final int tv_consumeMoney = 0x7f0905c0;

  public static final int tv_consumeTime = 0x7f0905c1;

  public static final int tv_consumeType = 0x7f0905c2;

  public static final int tv_content = 0x7f0905c3;

  public static final int tv_contract_person = 0x7f0905c4;

  public static final int tv_contract_person_name = 0x7f0905c5;

  public static final int tv_contract_phone = 0x7f0905c6;

  public static final int tv_contract_phone_num = 0x7f0905c7;

  public static final int tv_cost_tip = 0x7f0905c8;

  public static final int tv_coupon_name = 0x7f0905c9;

  public static final int tv_coupon_status = 0x7f0905ca;

  public static final int tv_custom_amount = 0x7f0905cb;

  public static final int tv_custom_bus = 0x7f0905cc;

  public static final int tv_custom_buy_again = 0x7f0905cd;

  public static final int tv_custom_class_no = 0x7f0905ce;

  public static final int tv_custom_class_no1 = 0x7f0905cf;

  public static final int tv_custom_class_no2 = 0x7f0905d0;

  public static final int tv_custom_discount_amount = 0x7f0905d1;

  public static final int tv_custom_discount_count = 0x7f0905d2;

  public static final int tv_custom_order_no = 0x7f0905d3;

  public static final int tv_custom_order_time = 0x7f0905d4;

  public static final int tv_custom_pay_channel = 0x7f0905d5;

  public static final int tv_custom_pay_status = 0x7f0905d6;

  public static final int tv_custom_real_amount1 = 0x7f0905d7;

  public static final int tv_custom_real_amount2 = 0x7f0905d8;

  public static final int tv_custom_refund = 0x7f0905d9;

  public static final int tv_custom_refund_amount = 0x7f0905da;

  /**
   * Each station name here sits right above its _top form, because the base is a prefix: end and
   * end_top at 0x5db and 0x5dc, start and start_top at 0x5dd and 0x5de. end comes before start
   * because e is below s.
   */
  public static final int tv_custom_station_end = 0x7f0905db;

  public static final int tv_custom_station_end_top = 0x7f0905dc;

  public static final int tv_custom_station_start = 0x7f0905dd;

  public static final int tv_custom_station_start_top = 0x7f0905de;

  public static final int tv_custom_take_dates = 0x7f0905df;

  public static final int tv_custom_take_time = 0x7f0905e0;

  public static final int tv_custom_ticket_amount = 0x7f0905e1;

  public static final int tv_custom_ticket_count = 0x7f0905e2;

  public static final int tv_custom_ticket_discount = 0x7f0905e3;

  public static final int tv_custom_tickets = 0x7f0905e4;

  public static final int tv_custom_time = 0x7f0905e5;

  public static final int tv_date = 0x7f0905e6;

  public static final int tv_dd_car_ll = 0x7f0905e7;

  public static final int tv_dd_pay_car = 0x7f0905e8;

  public static final int tv_dd_pay_ll = 0x7f0905e9;

  public static final int tv_dd_pay_status = 0x7f0905ea;

  public static final int tv_dd_time = 0x7f0905eb;

  public static final int tv_dd_time_ll = 0x7f0905ec;

  public static final int tv_dd_type = 0x7f0905ed;

  public static final int tv_dd_type_ll = 0x7f0905ee;

  public static final int tv_desc = 0x7f0905ef;

  public static final int tv_dismiss = 0x7f0905f0;

  public static final int tv_duration = 0x7f0905f1;

  public static final int tv_empty = 0x7f0905f2;

  public static final int tv_end_adr = 0x7f0905f3;

  public static final int tv_end_adr_input = 0x7f0905f4;

  public static final int tv_end_time = 0x7f0905f5;

  public static final int tv_end_time_input = 0x7f0905f6;

  public static final int tv_error = 0x7f0905f7;

  public static final int tv_filter_condition = 0x7f0905f8;

  public static final int tv_filter_order_status = 0x7f0905f9;

  public static final int tv_filter_sort = 0x7f0905fa;

  public static final int tv_filter_time = 0x7f0905fb;

  public static final int tv_folder_name = 0x7f0905fc;

  public static final int tv_gif = 0x7f0905fd;

  public static final int tv_goNfc = 0x7f0905fe;

  public static final int tv_hint = 0x7f0905ff;

  public static final int tv_image_mime_type = 0x7f090600;

  public static final int tv_invoice_account = 0x7f090601;

  public static final int tv_invoice_address = 0x7f090602;

  public static final int tv_invoice_email = 0x7f090603;

  public static final int tv_invoice_header = 0x7f090604;

  public static final int tv_invoice_header_company = 0x7f090605;

  public static final int tv_invoice_header_personal = 0x7f090606;

  public static final int tv_invoice_help = 0x7f090607;

  public static final int tv_invoice_history = 0x7f090608;

  public static final int tv_invoice_money = 0x7f090609;

  public static final int tv_invoice_open_bank = 0x7f09060a;

  public static final int tv_invoice_phone = 0x7f09060b;

  public static final int tv_invoice_status = 0x7f09060c;

  public static final int tv_invoice_tax_no = 0x7f09060d;

  public static final int tv_invoice_title = 0x7f09060e;

  public static final int tv_is_default_title = 0x7f09060f;

  public static final int tv_line = 0x7f090610;

  public static final int tv_line_ll = 0x7f090611;

  public static final int tv_line_name = 0x7f090612;

  public static final int tv_line_num = 0x7f090613;

  public static final int tv_location_error = 0x7f090614;

  public static final int tv_location_error_info = 0x7f090615;

  public static final int tv_long_chart = 0x7f090616;

  public static final int tv_make_time = 0x7f090617;

  public static final int tv_media_num = 0x7f090618;

  public static final int tv_musicStatus = 0x7f090619;

  public static final int tv_musicTime = 0x7f09061a;

  public static final int tv_musicTotal = 0x7f09061b;

  public static final int tv_name = 0x7f09061c;

  public static final int tv_need_driver = 0x7f09061d;

  public static final int tv_news_title = 0x7f09061e;

  public static final int tv_no_trip = 0x7f09061f;

  public static final int tv_normal_amount = 0x7f090620;

  public static final int tv_normal_line_info = 0x7f090621;

  public static final int tv_normal_pay_status = 0x7f090622;

  public static final int tv_normal_station_end = 0x7f090623;

  public static final int tv_normal_station_start = 0x7f090624;

  public static final int tv_normal_time = 0x7f090625;

  public static final int tv_operating_name = 0x7f090626;

  public static final int tv_order_cost = 0x7f090627;

  public static final int tv_order_create_time = 0x7f090628;

  public static final int tv_order_detail = 0x7f090629;

  public static final int tv_order_end = 0x7f09062a;

  public static final int tv_order_info = 0x7f09062b;

  public static final int tv_order_no = 0x7f09062c;

  public static final int tv_order_num = 0x7f09062d;

  public static final int tv_order_start = 0x7f09062e;

  public static final int tv_order_time_down = 0x7f09062f;

  public static final int tv_order_time_up = 0x7f090630;

  public static final int tv_ordered_time = 0x7f090631;

  public static final int tv_pager_indicator = 0x7f090632;

  public static final int tv_pass = 0x7f090633;

  public static final int tv_passed = 0x7f090634;

  public static final int tv_pay = 0x7f090635;

  public static final int tv_pay_channel = 0x7f090636;

  public static final int tv_pay_info_amount = 0x7f090637;

  public static final int tv_pay_info_status = 0x7f090638;

  public static final int tv_pay_order = 0x7f090639;

  public static final int tv_pay_status = 0x7f09063a;

  public static final int tv_people_num = 0x7f09063b;

  public static final int tv_phone = 0x7f09063c;

  public static final int tv_preview = 0x7f09063d;

  public static final int tv_progress = 0x7f09063e;

  public static final int tv_qc_rl = 0x7f09063f;

  public static final int tv_qc_time = 0x7f090640;

  public static final int tv_qc_time_ll = 0x7f090641;

  public static final int tv_real_time_bus = 0x7f090642;

  public static final int tv_recycler = 0x7f090643;

  public static final int tv_redeem = 0x7f090644;

  public static final int tv_redeem_reason = 0x7f090645;

  public static final int tv_redeem_result = 0x7f090646;

  public static final int tv_refund = 0x7f090647;

  public static final int tv_refund_charge = 0x7f090648;

  public static final int tv_refund_coupon_deduction = 0x7f090649;

  public static final int tv_refund_discount_price = 0x7f09064a;

  public static final int tv_refund_option = 0x7f09064b;

  public static final int tv_refund_original_price = 0x7f09064c;

  public static final int tv_refund_real_amount = 0x7f09064d;

  public static final int tv_refund_result = 0x7f09064e;

  public static final int tv_refund_result_tip = 0x7f09064f;

  public static final int tv_refund_rule = 0x7f090650;

  public static final int tv_refund_tickets = 0x7f090651;

  public static final int tv_reject = 0x7f090652;

  public static final int tv_remake = 0x7f090653;

  public static final int tv_remind = 0x7f090654;

  public static final int tv_required_sign = 0x7f090655;

  public static final int tv_resend = 0x7f090656;

  public static final int tv_reservation_now = 0x7f090657;

  public static final int tv_rule = 0x7f090658;

  public static final int tv_rule_content = 0x7f090659;

  public static final int tv_save = 0x7f09065a;

  public static final int tv_select_car = 0x7f09065b;

  public static final int tv_select_car_result = 0x7f09065c;

  public static final int tv_select_more = 0x7f09065d;

  public static final int tv_selected = 0x7f09065e;

  public static final int tv_sign = 0x7f09065f;

  public static final int tv_source = 0x7f090660;

  public static final int tv_start_adr = 0x7f090661;

  public static final int tv_start_adr_input = 0x7f090662;

  public static final int tv_start_time = 0x7f090663;

  public static final int tv_start_time_input = 0x7f090664;

  public static final int tv_station_end = 0x7f090665;

  public static final int tv_station_end_time = 0x7f090666;

  public static final int tv_station_name = 0x7f090667;

  public static final int tv_station_name_end = 0x7f090668;

  public static final int tv_station_start = 0x7f090669;

  public static final int tv_station_start_time = 0x7f09066a;

  public static final int tv_status_tag = 0x7f09066b;

  public static final int tv_submit_end = 0x7f09066c;

  public static final int tv_submit_info_title = 0x7f09066d;

  public static final int tv_submit_info_value = 0x7f09066e;

  public static final int tv_submit_invitation = 0x7f09066f;

  public static final int tv_submit_item_achieve_time = 0x7f090670;

  public static final int tv_submit_item_choose = 0x7f090671;

  public static final int tv_submit_item_input = 0x7f090672;

  public static final int tv_submit_item_station = 0x7f090673;

  public static final int tv_submit_item_station_value = 0x7f090674;

  public static final int tv_submit_item_title = 0x7f090675;

  public static final int tv_submit_see_info = 0x7f090676;

  public static final int tv_submit_start = 0x7f090677;

  public static final int tv_submit_tip = 0x7f090678;

  public static final int tv_tab_title = 0x7f090679;

  public static final int tv_text = 0x7f09067a;

  public static final int tv_time = 0x7f09067b;

  public static final int tv_time_end = 0x7f09067c;

  public static final int tv_time_start = 0x7f09067d;

  public static final int tv_tip1 = 0x7f09067e;

  public static final int tv_tip2 = 0x7f09067f;

  public static final int tv_title = 0x7f090680;

  public static final int tv_top_pay = 0x7f090681;

  public static final int tv_top_pay_amount = 0x7f090682;

  public static final int tv_top_pay_status = 0x7f090683;

  public static final int tv_top_time = 0x7f090684;

  public static final int tv_transactionNo = 0x7f090685;

  public static final int tv_trip_date = 0x7f090686;

  public static final int tv_trip_fare = 0x7f090687;

  public static final int tv_trip_history = 0x7f090688;

  public static final int tv_trip_selected = 0x7f090689;

  public static final int tv_trip_station_end = 0x7f09068a;

  public static final int tv_trip_station_start = 0x7f09068b;

  public static final int tv_trip_status = 0x7f09068c;

  public static final int tv_trip_type = 0x7f09068d;

  public static final int tv_unuse = 0x7f09068e;

  public static final int tv_updataMsg = 0x7f09068f;

  public static final int tv_updataVersion = 0x7f090690;

  public static final int tv_use_car_type = 0x7f090691;

  public static final int tv_use_coupon = 0x7f090692;

  public static final int tv_valid_period = 0x7f090693;

  /**
   * ucrop, ucrop_frame and ucrop_photobox take 0x694 to 0x696, in prefix-then-letter order.
   * unchecked follows at 0x697 because, at the second character, c (0x63) is below n (0x6e).
   */
  public static final int ucrop = 0x7f090694;

  public static final int ucrop_frame = 0x7f090695;

  public static final int ucrop_photobox = 0x7f090696;

  public static final int unchecked = 0x7f090697;

  public static final int uniform = 0x7f090698;

  public static final int unlabeled = 0x7f090699;

  public static final int up = 0x7f09069a;

  public static final int upper = 0x7f09069b;

  public static final int useLogo = 0x7f09069c;

  public static final int user_car_application = 0x7f09069d;

  public static final int user_car_record = 0x7f09069e;

  /**
   * v21 (0x69f), vBg (0x6a0) and vLine (0x6a1) come before v_circle_line (0x6a2). After v, the
   * digit 2 (0x32) is below B (0x42) and L (0x4c), and both are below the underscore (0x5f).
   * v_line at 0x6aa and vLine at 0x6a1 are therefore separate ids even though they read alike.
   */
  public static final int v21 = 0x7f09069f;

  public static final int vBg = 0x7f0906a0;

  public static final int vLine = 0x7f0906a1;

  public static final int v_circle_line = 0x7f0906a2;

  public static final int v_company_account_bank = 0x7f0906a3;

  public static final int v_company_account_num = 0x7f0906a4;

  public static final int v_company_address = 0x7f0906a5;

  public static final int v_company_tax_num = 0x7f0906a6;

  public static final int v_company_tel = 0x7f0906a7;

  public static final int v_coupon_bag_line = 0x7f0906a8;

  public static final int v_custom_line = 0x7f0906a9;

  public static final int v_line = 0x7f0906aa;

  public static final int v_top_up_line = 0x7f0906ab;

  public static final int version_layout = 0x7f0906ac;

  public static final int version_textview = 0x7f0906ad;

  public static final int video_line = 0x7f0906ae;

  public static final int video_play_preview = 0x7f0906af;

  public static final int video_view = 0x7f0906b0;

  public static final int view = 0x7f0906b1;

  public static final int view1 = 0x7f0906b2;

  public static final int view2 = 0x7f0906b3;

  public static final int viewBorder = 0x7f0906b4;

  public static final int viewClickMask = 0x7f0906b5;

  public static final int viewDate = 0x7f0906b6;

  public static final int viewMessagePoint = 0x7f0906b7;

  /**
   * view_count_tag (0x6b8) and view_index_tag (0x6b9) have the same 0x7f top byte that
   * View.setTag(int, Object) requires of a key. Being adjacent numbers does not matter for that
   * use, because a view looks up keyed tags only by their exact value.
   */
  public static final int view_count_tag = 0x7f0906b8;

  public static final int view_index_tag = 0x7f0906b9;

  public static final int view_line = 0x7f0906ba;

  public static final int view_offset_helper = 0x7f0906bb;

  public static final int view_overlay = 0x7f0906bc;

  public static final int view_tag = 0x7f0906bd;

  /**
   * The three view_tree_ names at 0x6be to 0x6c0 are ordered by the word after view_tree_: l
   * (0x6c), s (0x73), v (0x76). As ints they are related only by that order and by their shared
   * 0x7f09 upper half.
   */
  public static final int view_tree_lifecycle_owner = 0x7f0906be;

  public static final int view_tree_saved_state_registry_owner = 0x7f0906bf;

  public static final int view_tree_view_model_store_owner = 0x7f0906c0;

  /**
   * viewfinderView (0x6c1) comes after every view_ name, because at the fifth character f (0x66)
   * is above the underscore (0x5f). viewBorder, viewClickMask, viewDate and viewMessagePoint, at
   * 0x6b4 to 0x6b7, come before view_count_tag, because their capitals are below the underscore.
   */
  public static final int viewfinderView = 0x7f0906c1;

  public static final int visible = 0x7f0906c2;

  public static final int visible_removing_fragment_view_tag = 0x7f0906c3;

  public static final int voteNum = 0x7f0906c4;

  public static final int voteNumTv = 0x7f0906c5;

  public static final int votePay = 0x7f0906c6;

  public static final int votePayMeg = 0x7f0906c7;

  public static final int votePayOk = 0x7f0906c8;

  public static final int votePayTv = 0x7f0906c9;

  public static final int voteSubmit = 0x7f0906ca;

  public static final int voteWechat = 0x7f0906cb;

  public static final int voteWechatTv = 0x7f0906cc;

  public static final int voteYun = 0x7f0906cd;

  public static final int voteYunTv = 0x7f0906ce;

  public static final int vp = 0x7f0906cf;

  /**
   * vpMain (0x6d0) and vp_main (0x6d2) are separate ids two apart, with vp_coupon_bag between
   * them. M (0x4d) is below the underscore, and after vp_ the letter c comes before m. A view
   * declared under one spelling is not found by a lookup with the other.
   */
  public static final int vpMain = 0x7f0906d0;

  public static final int vp_coupon_bag = 0x7f0906d1;

  public static final int vp_main = 0x7f0906d2;

  public static final int vp_month = 0x7f0906d3;

  public static final int vp_week = 0x7f0906d4;

  public static final int wbac_progress_bar = 0x7f0906d5;

  public static final int weChat = 0x7f0906d6;

  public static final int wide = 0x7f0906d7;

  public static final int withText = 0x7f0906d8;

  public static final int withinBounds = 0x7f0906d9;

  public static final int worm = 0x7f0906da;

  public static final int wrap = 0x7f0906db;

  public static final int wrap_content = 0x7f0906dc;

  public static final int wrap_reverse = 0x7f0906dd;

  public static final int wrapper_controls = 0x7f0906de;

  public static final int wrapper_reset_rotate = 0x7f0906df;

  public static final int wrapper_rotate_by_angle = 0x7f0906e0;

  public static final int wrapper_states = 0x7f0906e1;

  public static final int wvPopwin = 0x7f0906e2;

  public static final int wv_date = 0x7f0906e3;

  public static final int wv_hour = 0x7f0906e4;

  public static final int wv_minute = 0x7f0906e5;

  public static final int xian = 0x7f0906e6;

  /**
   * xpopup_divider, xpopup_divider1 and xpopup_divider2 follow xian and take 0x6e7 to 0x6e9. The
   * bare name sorts first because it is the shared prefix, and the digits order the other two.
   */
  public static final int xpopup_divider = 0x7f0906e7;

  public static final int xpopup_divider1 = 0x7f0906e8;

  public static final int xpopup_divider2 = 0x7f0906e9;

  public static final int year = 0x7f0906ea;

  public static final int yearPicker_layout_date = 0x7f0906eb;

  /**
   * The last and largest value. Its index is 0x06ec, that is 1772, so the run that starts with ALT
   * at 0 holds 1773 constants. In decimal this is 2131296256 + 1772 = 2131298028. A name that
   * sorts after zero_corner_chip would take 0x7f0906ed without changing any existing value; adding
   * a name at any other position shifts every value after it.
   */
  public static final int zero_corner_chip = 0x7f0906ec;
}
