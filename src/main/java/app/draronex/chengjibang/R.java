package app.draronex.chengjibang;

@SuppressWarnings("all")
public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int slide_in_from_left=0x7f010030;

    public static int slide_in_from_right=0x7f010031;

    public static int slide_in_left=0x7f010032;

    public static int slide_in_right=0x7f010033;

    public static int slide_out_left=0x7f010034;

    public static int slide_out_right=0x7f010035;

    public static int slide_out_to_left=0x7f010036;

    public static int slide_out_to_right=0x7f010037;
  }

  public static final class array {
    private array() {}

    public static int analysis_types=0x7f030000;
  }

  public static final class color {
    private color() {}

    public static int average_check_in=0x7f06001d;

    public static int button_color=0x7f060028;

    public static int chart_line_1=0x7f060031;

    public static int chart_line_2=0x7f060032;

    public static int chart_line_3=0x7f060033;

    public static int chart_line_4=0x7f060034;

    public static int chart_line_5=0x7f060035;

    public static int chart_line_6=0x7f060036;

    public static int chart_line_7=0x7f060037;

    public static int chart_line_8=0x7f060038;

    public static int good_check_in=0x7f060067;

    public static int md_blue_500=0x7f0602c0;

    public static int md_theme_dark_onPrimary=0x7f0602c1;

    public static int md_theme_dark_onSurface=0x7f0602c2;

    public static int md_theme_dark_primary=0x7f0602c3;

    public static int md_theme_dark_surface=0x7f0602c4;

    public static int md_theme_dark_surfaceVariant=0x7f0602c5;

    public static int md_theme_light_background=0x7f0602c6;

    public static int md_theme_light_error=0x7f0602c7;

    public static int md_theme_light_errorContainer=0x7f0602c8;

    public static int md_theme_light_onBackground=0x7f0602c9;

    public static int md_theme_light_onError=0x7f0602ca;

    public static int md_theme_light_onPrimary=0x7f0602cb;

    public static int md_theme_light_onSecondary=0x7f0602cc;

    public static int md_theme_light_onSurface=0x7f0602cd;

    public static int md_theme_light_onSurfaceVariant=0x7f0602ce;

    public static int md_theme_light_outline=0x7f0602cf;

    public static int md_theme_light_primary=0x7f0602d0;

    public static int md_theme_light_primaryContainer=0x7f0602d1;

    public static int md_theme_light_secondary=0x7f0602d2;

    public static int md_theme_light_secondaryContainer=0x7f0602d3;

    public static int md_theme_light_surface=0x7f0602d4;

    public static int md_theme_light_surfaceVariant=0x7f0602d5;

    public static int poor_check_in=0x7f060310;

    public static int text_color_primary=0x7f060325;
  }

  public static final class dimen {
    private dimen() {}

    public static int button_height=0x7f070052;

    public static int card_corner_radius=0x7f070053;

    public static int card_elevation=0x7f070054;

    public static int card_inner_padding=0x7f070055;

    public static int card_padding=0x7f070056;

    public static int chart_min_height=0x7f07005a;

    public static int chart_padding=0x7f07005b;

    public static int dropdown_min_height=0x7f070097;

    public static int item_spacing=0x7f0700a2;

    public static int pie_chart_label_padding=0x7f07031d;

    public static int pie_chart_label_size=0x7f07031e;

    public static int recycler_view_margin=0x7f07031f;

    public static int screen_edge_padding=0x7f070320;

    public static int screen_padding=0x7f070321;

    public static int space_medium=0x7f070323;

    public static int text_body=0x7f070328;
  }

  public static final class drawable {
    private drawable() {}

    public static int button_background=0x7f080083;

    public static int card_background=0x7f080084;

    public static int chart_fill_blue=0x7f080085;

    public static int color_block=0x7f080086;

    public static int eye=0x7f08008c;

    public static int ic_add=0x7f08008d;

    public static int ic_analytics=0x7f08008e;

    public static int ic_analyze=0x7f08008f;

    public static int ic_arrow_back=0x7f080090;

    public static int ic_arrow_forward=0x7f080092;

    public static int ic_assignment=0x7f080093;

    public static int ic_average_mark=0x7f080094;

    public static int ic_calendar=0x7f080095;

    public static int ic_check=0x7f08009c;

    public static int ic_check_box=0x7f08009d;

    public static int ic_check_green=0x7f08009e;

    public static int ic_check_mark=0x7f08009f;

    public static int ic_delete=0x7f0800a2;

    public static int ic_dot=0x7f0800a3;

    public static int ic_edit=0x7f0800a4;

    public static int ic_end=0x7f0800a5;

    public static int ic_grade_analysis=0x7f0800a6;

    public static int ic_grade_management=0x7f0800a7;

    public static int ic_grade_management1=0x7f0800a8;

    public static int ic_key_action=0x7f0800a9;

    public static int ic_launcher=0x7f0800ab;

    public static int ic_launcher_background=0x7f0800ac;

    public static int ic_launcher_foreground=0x7f0800ad;

    public static int ic_log=0x7f0800ae;

    public static int ic_person=0x7f0800b6;

    public static int ic_poor_mark=0x7f0800b7;

    public static int ic_report=0x7f0800b8;

    public static int ic_save=0x7f0800b9;

    public static int ic_school=0x7f0800ba;

    public static int ic_search=0x7f0800bb;

    public static int ic_settings=0x7f0800bd;

    public static int ic_subject=0x7f0800be;

    public static int rounded_button=0x7f080109;

    public static int spinner_background=0x7f08010a;
  }

  public static final class font {
    private font() {}

    public static int roboto_medium=0x7f090000;

    public static int roboto_regular=0x7f090001;
  }

  public static final class id {
    private id() {}

    public static int WeeklyExamAnalysis=0x7f0a000e;

    public static int addExamTypeFab=0x7f0a0049;

    public static int addStudentFab=0x7f0a004a;

    public static int addSubjectFab=0x7f0a004b;

    public static int analysisTitle=0x7f0a0051;

    public static int bottom_nav_view=0x7f0a0066;

    public static int btnAddCheckIn=0x7f0a006b;

    public static int btnCheckIn=0x7f0a006c;

    public static int btnDate=0x7f0a006d;

    public static int btnDelete=0x7f0a006e;

    public static int btnEdit=0x7f0a006f;

    public static int btnEndCheckIn=0x7f0a0070;

    public static int btnEndDate=0x7f0a0071;

    public static int btnExamType=0x7f0a0072;

    public static int btnExportDatabase=0x7f0a0073;

    public static int btnGrade=0x7f0a0074;

    public static int btnImportDatabase=0x7f0a0075;

    public static int btnLogin=0x7f0a0076;

    public static int btnNext=0x7f0a0077;

    public static int btnPickDate=0x7f0a0078;

    public static int btnPrevious=0x7f0a0079;

    public static int btnStartDate=0x7f0a007a;

    public static int btnSubject=0x7f0a007b;

    public static int calendarView=0x7f0a007e;

    public static int chipGroupExamTypes=0x7f0a008d;

    public static int chipGroupSubjects=0x7f0a008e;

    public static int deleteExamTypeButton=0x7f0a00b1;

    public static int deleteStudentButton=0x7f0a00b2;

    public static int deleteSubjectButton=0x7f0a00b3;

    public static int editExamTypeButton=0x7f0a00d1;

    public static int editStudentButton=0x7f0a00d2;

    public static int editSubjectButton=0x7f0a00d3;

    public static int editTextExamType=0x7f0a00d4;

    public static int editTextGrade=0x7f0a00d5;

    public static int editTextName=0x7f0a00d6;

    public static int editTextSubjectName=0x7f0a00d7;

    public static int etExamContent=0x7f0a00e1;

    public static int etFullScore=0x7f0a00e2;

    public static int etGrade=0x7f0a00e3;

    public static int etMaxScore=0x7f0a00e4;

    public static int etRank=0x7f0a00e5;

    public static int etRemark=0x7f0a00e6;

    public static int etSchoolRank=0x7f0a00e7;

    public static int etScore=0x7f0a00e8;

    public static int examName=0x7f0a00e9;

    public static int examTypeChipGroup=0x7f0a00ea;

    public static int examTypeRecyclerView=0x7f0a00eb;

    public static int fab=0x7f0a00ef;

    public static int fabQuery=0x7f0a00f0;

    public static int filterCard=0x7f0a00f6;

    public static int fragmentMainExam=0x7f0a0100;

    public static int fragmentSmallExam=0x7f0a0101;

    public static int fragment_check_in=0x7f0a0102;

    public static int fullScore=0x7f0a0106;

    public static int gradeChipGroup=0x7f0a010b;

    public static int gradeChipGroups=0x7f0a010c;

    public static int gradeManagementFragment=0x7f0a010d;

    public static int guideline=0x7f0a0113;

    public static int inputCheckInItem=0x7f0a0127;

    public static int legendIcon=0x7f0a0135;

    public static int legendLayout=0x7f0a0136;

    public static int legendText=0x7f0a0137;

    public static int lineChart=0x7f0a013a;

    public static int menu_delete=0x7f0a015c;

    public static int menu_edit=0x7f0a015d;

    public static int mtExamTypeName=0x7f0a016a;

    public static int nav_host_fragment=0x7f0a0184;

    public static int navigation=0x7f0a0186;

    public static int navigation_grade_analysis=0x7f0a018d;

    public static int navigation_grade_management=0x7f0a018e;

    public static int navigation_key_action=0x7f0a0190;

    public static int navigation_settings=0x7f0a0191;

    public static int pieChartSmallExam=0x7f0a01c0;

    public static int queryButton=0x7f0a01c8;

    public static int rank=0x7f0a01ca;

    public static int recyclerViewGrades=0x7f0a01cd;

    public static int relativeLayout=0x7f0a01ce;

    public static int rootLayout=0x7f0a01d5;

    public static int rvCheckInList=0x7f0a01d9;

    public static int score=0x7f0a01df;

    public static int scrollView=0x7f0a01e4;

    public static int student=0x7f0a0219;

    public static int studentGrade=0x7f0a021a;

    public static int studentName=0x7f0a021b;

    public static int studentRecyclerView=0x7f0a021c;

    public static int subjectName=0x7f0a021d;

    public static int subjectRecyclerView=0x7f0a021e;

    public static int tabLayout=0x7f0a0223;

    public static int tableRow=0x7f0a0225;

    public static int textInputLayoutAnalysisType=0x7f0a0236;

    public static int textInputLayoutExamContent=0x7f0a0237;

    public static int textInputLayoutExamType=0x7f0a0238;

    public static int textInputLayoutGrade=0x7f0a0239;

    public static int textInputLayoutStudent=0x7f0a023a;

    public static int textInputLayoutSubject=0x7f0a023b;

    public static int tvDays=0x7f0a025c;

    public static int tvEndDate=0x7f0a025d;

    public static int tvExamContent=0x7f0a025e;

    public static int tvExamDate=0x7f0a025f;

    public static int tvExamName=0x7f0a0260;

    public static int tvExamType=0x7f0a0261;

    public static int tvFullScore=0x7f0a0262;

    public static int tvGradeLevel=0x7f0a0263;

    public static int tvHighestScore=0x7f0a0264;

    public static int tvItemName=0x7f0a0265;

    public static int tvNestedScrollView=0x7f0a0266;

    public static int tvPageInfo=0x7f0a0267;

    public static int tvQuote=0x7f0a0268;

    public static int tvRank=0x7f0a0269;

    public static int tvRemark=0x7f0a026a;

    public static int tvSchoolRank=0x7f0a026b;

    public static int tvScore=0x7f0a026c;

    public static int tvStartDate=0x7f0a026d;

    public static int tvStudentName=0x7f0a026e;

    public static int tvSubject=0x7f0a026f;

    public static int tvTargetRank=0x7f0a0270;

    public static int tvTargetSchoolRank=0x7f0a0271;

    public static int tvTargetScore=0x7f0a0272;

    public static int tvTitle=0x7f0a0273;

    public static int tvUserPhone=0x7f0a0274;

    public static int tvWorkSummary=0x7f0a0275;

    public static int tvexamtype=0x7f0a0276;

    public static int tvrank=0x7f0a0277;

    public static int viewPager=0x7f0a027f;
  }

  public static final class layout {
    private layout() {}

    public static int activity_check_in_detail=0x7f0d001c;

    public static int activity_grade_detail=0x7f0d001d;

    public static int activity_login=0x7f0d001e;

    public static int activity_main=0x7f0d001f;

    public static int dialog_add_exam_type=0x7f0d0030;

    public static int dialog_add_grade=0x7f0d0031;

    public static int dialog_add_student=0x7f0d0032;

    public static int dialog_add_subject=0x7f0d0033;

    public static int fragment_active_check_in=0x7f0d0034;

    public static int fragment_check_in=0x7f0d0035;

    public static int fragment_completed_check_in=0x7f0d0036;

    public static int fragment_create_check_in=0x7f0d0037;

    public static int fragment_grade_analysis=0x7f0d0038;

    public static int fragment_grade_management=0x7f0d0039;

    public static int fragment_query=0x7f0d003a;

    public static int fragment_rank_trend_analysis=0x7f0d003b;

    public static int fragment_settings=0x7f0d003c;

    public static int fragment_small_exam_analysis=0x7f0d003d;

    public static int fragment_subject_trend_analysis=0x7f0d003e;

    public static int item_check_in=0x7f0d0041;

    public static int item_exam_type=0x7f0d0042;

    public static int item_finish_check_in=0x7f0d0043;

    public static int item_grade=0x7f0d0044;

    public static int item_grade_header=0x7f0d0045;

    public static int item_student=0x7f0d0046;

    public static int item_subject=0x7f0d0047;

    public static int legend_item=0x7f0d0048;

    public static int list_item_dropdown=0x7f0d0049;

    public static int marker_view_rank=0x7f0d004f;

    public static int splash_screen=0x7f0d0090;
  }

  public static final class menu {
    private menu() {}

    public static int bottom_nav_menu=0x7f0f0000;

    public static int item_grade_menu=0x7f0f0001;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher=0x7f100000;

    public static int ic_launcher_round=0x7f100001;
  }

  public static final class navigation {
    private navigation() {}

    public static int nav_graph=0x7f110000;

    public static int navigation=0x7f110001;
  }

  public static final class string {
    private string() {}

    public static int add_grade=0x7f13001b;

    public static int app_name=0x7f13001d;

    public static int app_token=0x7f13001e;

    public static int end_time=0x7f130038;

    public static int pie_chart_description=0x7f1300eb;

    public static int privacy_message=0x7f1300ed;

    public static int privacy_title=0x7f1300ee;

    public static int select_date=0x7f1300f5;

    public static int select_grade=0x7f1300f6;

    public static int select_student=0x7f1300f7;

    public static int select_student_prompt=0x7f1300f8;

    public static int select_subject=0x7f1300f9;

    public static int start_time=0x7f1300fd;
  }

  public static final class style {
    private style() {}

    public static int AlertDialogButton_App=0x7f140002;

    public static int AppTheme=0x7f14000f;

    public static int App_Card=0x7f14000c;

    public static int App_DateButtonStyle=0x7f14000d;

    public static int App_DropdownStyle=0x7f14000e;

    public static int SmallHintText=0x7f14019b;

    public static int TextAppearance_MaterialComponents_Body1=0x7f140209;

    public static int TextAppearance_MaterialComponents_Body2=0x7f14020a;

    public static int ThemeOverlay_App_MaterialAlertDialog=0x7f140283;

    public static int Theme_chengjibang=0x7f140282;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules=0x7f160000;

    public static int data_extraction_rules=0x7f160001;

    public static int network_security_config=0x7f160002;
  }
}
