package mcDonalds.UI;

public final class R {
    public static final class attr {
        public static final int confirm_logout = 0x7f01000c;
        public static final int fetch_user_info = 0x7f01000d;
        public static final int login_text = 0x7f01000e;
        public static final int logout_text = 0x7f01000f;
        public static final int extra_fields = 0x7f010001;
        public static final int show_pictures = 0x7f010000;
        public static final int show_title_bar = 0x7f010002;
        public static final int title_text = 0x7f010003;
        public static final int done_button_text = 0x7f010004;
        public static final int title_bar_background = 0x7f010005;
        public static final int done_button_background = 0x7f010006;
        public static final int multi_select = 0x7f010007;
        public static final int radius_in_meters = 0x7f010008;
        public static final int results_limit = 0x7f010009;
        public static final int search_text = 0x7f01000a;
        public static final int show_search_box = 0x7f01000b;
        public static final int is_cropped = 0x7f010011;
        public static final int preset_size = 0x7f010010;
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f090000;
        public static final int ga_reportUncaughtExceptions=0x7f090001;
    }
    public static final class color {
        public static final int Menu_Items_TextColor=0x7f060011;
        public static final int bgColorBlue=0x7f060019;
        public static final int btnsDarkGreyBg=0x7f060017;
        public static final int categories_Bg_TextColor=0x7f060010;
        public static final int com_facebook_blue=0x7f060000;
        public static final int com_facebook_loginview_text_color=0x7f060004;
        public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f060002;
        public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f060001;
        public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f060003;
        public static final int grey_separator=0x7f06000f;
        public static final int header_Backcolor=0x7f060006;
        public static final int header_Firstline_Separator=0x7f06000b;
        public static final int header_Secondline_Separator=0x7f06000c;
        public static final int headersTextColor=0x7f06000e;
        public static final int itemPrice_TextColor=0x7f060012;
        public static final int locations_ListItem_BackColor=0x7f060008;
        public static final int locations_ListItem_TextColor=0x7f060007;
        public static final int menuBg=0x7f06000d;
        public static final int orderDetails_TextColor=0x7f060013;
        public static final int redSeparator=0x7f060016;
        public static final int searchSeparator=0x7f060009;
        public static final int tabs_Backcolor=0x7f060005;
        public static final int textGreyColor=0x7f060014;
        public static final int textShadowColor=0x7f060015;
        public static final int txtColorWhite=0x7f060018;
        public static final int yellowSeparator=0x7f06000a;
    }
    public static final class dimen {
        /** padding between logout button and left edge of the view 
         */
        public static final int com_facebook_loginview_padding_left=0x7f070002;
        /**  padding between logout button and right edge of the view 
         */
        public static final int com_facebook_loginview_padding_right=0x7f070003;
        /**  padding between logout button and top edge of the view 
         */
        public static final int com_facebook_loginview_padding_top=0x7f070004;
        /**  padding between logout button and bottom edge of the view 
         */
        public static final int com_facebook_loginview_padding_bottom=0x7f070005;
        /**  default width of the login button 
         */
        public static final int com_facebook_loginview_width=0x7f070006;
        /**  default height of the login button 
         */
        public static final int com_facebook_loginview_height=0x7f070007;
        /**  text size for login button 
         */
        public static final int com_facebook_loginview_text_size=0x7f070008;
        /**  size of the small preset profile picture 
         */
        public static final int com_facebook_profilepictureview_preset_size_small=0x7f070009;
        /**  size of the normal preset profile picture 
         */
        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f07000a;
        /**  size of the large preset profile picture 
         */
        public static final int com_facebook_profilepictureview_preset_size_large=0x7f07000b;
        /**  default width of the profile picture 
         */
        public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f070000;
        /**  default height of the profile picture 
         */
        public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f070001;
    }
    public static final class drawable {
        public static final int add=0x7f020000;
        public static final int add_selected=0x7f020001;
        public static final int addcomment=0x7f020002;
        public static final int addresses=0x7f020003;
        public static final int addresses_selected=0x7f020004;
        public static final int addtobasket_dimmed=0x7f020005;
        public static final int addtobasketred=0x7f020006;
        public static final int addtobasketyellow=0x7f020007;
        public static final int areas=0x7f020008;
        public static final int areas_selected=0x7f020009;
        public static final int arrow=0x7f02000a;
        public static final int basket=0x7f02000b;
        public static final int basket_empty=0x7f02000c;
        public static final int basket_selected=0x7f02000d;
        public static final int blue_btn=0x7f02000e;
        public static final int btn_add=0x7f02000f;
        public static final int btn_addresses=0x7f020010;
        public static final int btn_areas=0x7f020011;
        public static final int btn_cities=0x7f020012;
        public static final int btn_favorites=0x7f020013;
        public static final int btn_history=0x7f020014;
        public static final int btn_member=0x7f020015;
        public static final int btn_minus=0x7f020016;
        public static final int btn_register=0x7f020017;
        public static final int buttons_gradient_backcolor=0x7f020018;
        public static final int cancel=0x7f020019;
        public static final int checkbox=0x7f02001a;
        public static final int checkbox2=0x7f02001b;
        public static final int checkbox_selector=0x7f02001c;
        public static final int cities=0x7f02001d;
        public static final int cities_selected=0x7f02001e;
        public static final int com_facebook_button_check=0x7f02001f;
        public static final int com_facebook_button_check_off=0x7f020020;
        public static final int com_facebook_button_check_on=0x7f020021;
        public static final int com_facebook_button_grey_focused=0x7f020022;
        public static final int com_facebook_button_grey_normal=0x7f020023;
        public static final int com_facebook_button_grey_pressed=0x7f020024;
        public static final int com_facebook_close=0x7f020025;
        public static final int com_facebook_icon=0x7f020026;
        public static final int com_facebook_list_divider=0x7f020027;
        public static final int com_facebook_list_section_header_background=0x7f020028;
        public static final int com_facebook_loginbutton_blue=0x7f020029;
        public static final int com_facebook_loginbutton_blue_focused=0x7f02002a;
        public static final int com_facebook_loginbutton_blue_normal=0x7f02002b;
        public static final int com_facebook_loginbutton_blue_pressed=0x7f02002c;
        public static final int com_facebook_loginbutton_silver=0x7f02002d;
        public static final int com_facebook_logo=0x7f02002e;
        public static final int com_facebook_picker_item_background=0x7f02002f;
        public static final int com_facebook_picker_list_focused=0x7f020030;
        public static final int com_facebook_picker_list_longpressed=0x7f020031;
        public static final int com_facebook_picker_list_pressed=0x7f020032;
        public static final int com_facebook_picker_list_selector=0x7f020033;
        public static final int com_facebook_picker_list_selector_background_transition=0x7f020034;
        public static final int com_facebook_picker_list_selector_disabled=0x7f020035;
        public static final int com_facebook_picker_top_button=0x7f020036;
        public static final int com_facebook_place_default_icon=0x7f020037;
        public static final int com_facebook_profile_default_icon=0x7f020038;
        public static final int com_facebook_profile_picture_blank_portrait=0x7f020039;
        public static final int com_facebook_profile_picture_blank_square=0x7f02003a;
        public static final int com_facebook_top_background=0x7f02003b;
        public static final int com_facebook_top_button=0x7f02003c;
        public static final int com_facebook_usersettingsfragment_background_gradient=0x7f02003d;
        public static final int comment=0x7f02003e;
        public static final int comment2=0x7f02003f;
        public static final int default_image=0x7f020040;
        public static final int dimmed_button=0x7f020041;
        public static final int dimmed_star=0x7f020042;
        public static final int editgeneralcomment=0x7f020043;
        public static final int fav=0x7f020044;
        public static final int fav_selected=0x7f020045;
        public static final int favstar=0x7f020046;
        public static final int fbicon=0x7f020047;
        public static final int fblogin=0x7f020048;
        public static final int gotocheckoutbutton=0x7f020049;
        public static final int grey_gradient_separator=0x7f02004a;
        public static final int home=0x7f02004b;
        public static final int home_selected=0x7f02004c;
        public static final int ic_launcher=0x7f02004d;
        public static final int icon=0x7f02004e;
        public static final int info=0x7f02004f;
        public static final int info_selected=0x7f020050;
        public static final int item1=0x7f020051;
        public static final int item2=0x7f020052;
        public static final int large=0x7f020053;
        public static final int line=0x7f020054;
        public static final int login=0x7f020055;
        public static final int login_btn=0x7f020056;
        public static final int logout=0x7f020057;
        public static final int logout_btn=0x7f020058;
        public static final int mac=0x7f020059;
        public static final int mclogo=0x7f02005a;
        public static final int member=0x7f02005b;
        public static final int member_selected=0x7f02005c;
        public static final int minus=0x7f02005d;
        public static final int minus_selected=0x7f02005e;
        public static final int number=0x7f02005f;
        public static final int order=0x7f020060;
        public static final int order_selected=0x7f020061;
        public static final int orderbg=0x7f020062;
        public static final int profile=0x7f020063;
        public static final int profile_selected=0x7f020064;
        public static final int quick=0x7f020065;
        public static final int quick_selected=0x7f020066;
        public static final int radiobuttons_selector=0x7f020067;
        public static final int radiooff=0x7f020068;
        public static final int radioon=0x7f020069;
        public static final int redarrow=0x7f02006a;
        public static final int register=0x7f02006b;
        public static final int register_selected=0x7f02006c;
        public static final int removefrombasket=0x7f02006d;
        public static final int search=0x7f02006e;
        public static final int search_backcolor_gradient=0x7f02006f;
        public static final int selected_listitem_gradient=0x7f020070;
        public static final int settings=0x7f020071;
        public static final int settings_selected=0x7f020072;
        public static final int settingsitem1=0x7f020073;
        public static final int settingsitem2=0x7f020074;
        public static final int small=0x7f020075;
        public static final int smalltextfield=0x7f020076;
        public static final int splash=0x7f020077;
        public static final int star=0x7f020078;
        public static final int tab_background_color=0x7f020079;
        public static final int tab_basket=0x7f02007a;
        public static final int tab_gradient_color=0x7f02007b;
        public static final int tab_home=0x7f02007c;
        public static final int tab_info=0x7f02007d;
        public static final int tab_profile=0x7f02007e;
        public static final int tab_settings=0x7f02007f;
        public static final int tab_solid_color=0x7f020080;
        public static final int textfield=0x7f020081;
        public static final int totalbg=0x7f020082;
    }
    public static final class id {
        public static final int ForgotPAssLayout=0x7f0400c7;
        public static final int Forgotpass_Layout=0x7f040006;
        public static final int HeaderLayout=0x7f04000d;
        public static final int Separator=0x7f040090;
        public static final int adLayout=0x7f0400ad;
        public static final int adView=0x7f0400af;
        public static final int addNewAddressLayout=0x7f040036;
        public static final int addressDataLayout=0x7f04002b;
        public static final int addressHeaderLayout=0x7f040030;
        public static final int areaLayout=0x7f040024;
        public static final int btnAdd=0x7f040011;
        public static final int btnAddComment=0x7f040016;
        public static final int btnAddToBasket=0x7f040069;
        public static final int btnAddToFavorites=0x7f0400ac;
        public static final int btnAddresses=0x7f0400b0;
        public static final int btnAreas=0x7f04007e;
        public static final int btnCancel=0x7f040017;
        public static final int btnCheckStatus=0x7f0400ab;
        public static final int btnCities=0x7f04007d;
        public static final int btnDone=0x7f040076;
        public static final int btnEditAddress=0x7f040033;
        public static final int btnEditGeneralComment=0x7f040078;
        public static final int btnFavorites=0x7f0400b2;
        public static final int btnGotoCheckout=0x7f04003b;
        public static final int btnHistory=0x7f0400b1;
        public static final int btnItemImage=0x7f040040;
        public static final int btnLogging=0x7f0400cd;
        public static final int btnLogin=0x7f040083;
        public static final int btnMember=0x7f040085;
        public static final int btnOrderNow=0x7f040095;
        public static final int btnRegister=0x7f04005c;
        public static final int btnRegistertab=0x7f040086;
        public static final int btnRemove=0x7f040012;
        public static final int btnRemoveAddress=0x7f040034;
        public static final int btnRemoveFromFavorites=0x7f04006a;
        public static final int btnSave=0x7f04002f;
        public static final int btnSendpass=0x7f04000a;
        public static final int btnSubmitRegister=0x7f04008e;
        public static final int btnloginfb=0x7f040084;
        public static final int btnregister=0x7f0400b6;
        public static final int buttonLayout=0x7f04003a;
        public static final int buttonsLayout=0x7f04007c;
        public static final int chkAutoLogin=0x7f0400c4;
        public static final int cityLayout=0x7f040020;
        public static final int clickableLayout=0x7f04003f;
        public static final int com_facebook_login_activity_progress_bar=0x7f040044;
        public static final int com_facebook_picker_activity_circle=0x7f040043;
        public static final int com_facebook_picker_checkbox=0x7f040046;
        public static final int com_facebook_picker_checkbox_stub=0x7f04004a;
        public static final int com_facebook_picker_divider=0x7f04004e;
        public static final int com_facebook_picker_done_button=0x7f04004d;
        public static final int com_facebook_picker_image=0x7f040047;
        public static final int com_facebook_picker_list_section_header=0x7f04004b;
        public static final int com_facebook_picker_list_view=0x7f040042;
        public static final int com_facebook_picker_profile_pic_stub=0x7f040048;
        public static final int com_facebook_picker_row_activity_circle=0x7f040045;
        public static final int com_facebook_picker_title=0x7f040049;
        public static final int com_facebook_picker_title_bar=0x7f040050;
        public static final int com_facebook_picker_title_bar_stub=0x7f04004f;
        public static final int com_facebook_picker_top_bar=0x7f04004c;
        public static final int com_facebook_placepickerfragment_search_box_stub=0x7f040051;
        public static final int com_facebook_usersettingsfragment_login_button=0x7f040056;
        public static final int com_facebook_usersettingsfragment_logo_image=0x7f040054;
        public static final int com_facebook_usersettingsfragment_profile_name=0x7f040055;
        public static final int controlsLayout=0x7f040018;
        public static final int createUserLayout=0x7f0400ca;
        public static final int createuser_layout=0x7f040057;
        public static final int dataLayout=0x7f040009;
        public static final int delivaryChargeLayout=0x7f04009f;
        public static final int deliversInLayout=0x7f040097;
        public static final int edtMobileNumber=0x7f04006b;
        public static final int edtPassword=0x7f040089;
        public static final int edtUsername=0x7f040088;
        public static final int edtemail=0x7f04000b;
        public static final int emailLayout=0x7f04005e;
        public static final int emptyProfileLayout=0x7f0400b4;
        public static final int fullProfileLayout=0x7f0400b3;
        public static final int generalcommentLayout=0x7f040077;
        public static final int gradient=0x7f0400ce;
        public static final int greySeparator=0x7f0400bd;
        public static final int greySeparator1=0x7f04001f;
        public static final int greySeparator2=0x7f040023;
        public static final int greySeparator3=0x7f040027;
        public static final int greySeparator4=0x7f04002a;
        public static final int greySeparator5=0x7f0400c6;
        public static final int headerLayout=0x7f040007;
        public static final int home_layout=0x7f0400a8;
        public static final int imgArrow=0x7f0400c8;
        public static final int imgCategory=0x7f040091;
        public static final int imgEmptyBasket=0x7f040063;
        public static final int imgItem=0x7f040074;
        public static final int imgLogo=0x7f04001a;
        public static final int imgMac=0x7f040065;
        public static final int imgShadow=0x7f04006c;
        public static final int imgSideBar=0x7f04001e;
        public static final int imgSideBar2=0x7f04008c;
        public static final int imgSideBar4=0x7f04008d;
        public static final int imgStar=0x7f040067;
        public static final int itemsCountLayout=0x7f04009c;
        public static final int langLayout=0x7f0400be;
        public static final int large=0x7f040002;
        public static final int listLayout=0x7f040035;
        public static final int listView=0x7f0400a7;
        public static final int login_button=0x7f040004;
        public static final int loginlayout=0x7f0400c2;
        public static final int logoLayout=0x7f040019;
        public static final int mainLayout=0x7f040058;
        public static final int memberLoginLayout=0x7f040087;
        public static final int menuHeaderLayout=0x7f04008f;
        public static final int mobileLayout=0x7f04005a;
        public static final int normal=0x7f040001;
        public static final int orderDetailsLayout=0x7f04009b;
        public static final int orderNowLayout=0x7f040094;
        public static final int passwordsLayout=0x7f040060;
        public static final int picker_subtitle=0x7f040053;
        public static final int questionLayout=0x7f0400b9;
        public static final int radiobtnArabic=0x7f0400c1;
        public static final int radiobtnEnglish=0x7f0400c0;
        public static final int redSeparator=0x7f04001b;
        public static final int redSeparator2=0x7f0400ae;
        public static final int registerLayout=0x7f04008a;
        public static final int searchLayout=0x7f040079;
        public static final int searchSeparator=0x7f04007b;
        public static final int search_box=0x7f040052;
        public static final int separator=0x7f040013;
        public static final int separator2=0x7f040082;
        public static final int sidebar=0x7f0400c5;
        public static final int small=0x7f040000;
        public static final int solid=0x7f0400cf;
        public static final int splash_icon=0x7f040003;
        public static final int streetLayout=0x7f040028;
        public static final int tableLayout=0x7f04000e;
        public static final int taxLayout=0x7f0400a2;
        public static final int textLayout=0x7f040037;
        public static final int titleLayout=0x7f04001c;
        public static final int title_text=0x7f040059;
        public static final int totalLayout=0x7f04003d;
        public static final int txtAddAddress=0x7f040038;
        public static final int txtAddComment=0x7f040014;
        public static final int txtAddressDetails=0x7f040032;
        public static final int txtAddressHeader=0x7f040031;
        public static final int txtAddressTitle=0x7f04001d;
        public static final int txtApartment=0x7f04002e;
        public static final int txtArabictext=0x7f04006f;
        public static final int txtArea=0x7f040026;
        public static final int txtAreaStr=0x7f040025;
        public static final int txtBoxesLayout=0x7f040080;
        public static final int txtBuilding=0x7f04002c;
        public static final int txtCategoryName=0x7f040092;
        public static final int txtCheck=0x7f0400cc;
        public static final int txtChooseLang=0x7f0400bf;
        public static final int txtCity=0x7f040022;
        public static final int txtCityStr=0x7f040021;
        public static final int txtComment=0x7f040015;
        public static final int txtConfirmPassword=0x7f040062;
        public static final int txtCounter=0x7f0400aa;
        public static final int txtCreateUser=0x7f0400cb;
        public static final int txtCredentials=0x7f0400c3;
        public static final int txtCurrency=0x7f040093;
        public static final int txtDelivaryCharge=0x7f0400a0;
        public static final int txtDelivaryChargeAmount=0x7f0400a1;
        public static final int txtDeliversIn=0x7f040098;
        public static final int txtDeliveryTime=0x7f040099;
        public static final int txtDeliveryTimeUnit=0x7f04009a;
        public static final int txtDevelopedBy=0x7f040072;
        public static final int txtEmpty=0x7f0400b5;
        public static final int txtEmptyBasket=0x7f040064;
        public static final int txtEnglishtext=0x7f040070;
        public static final int txtFloor=0x7f04002d;
        public static final int txtHeader=0x7f040008;
        public static final int txtHint=0x7f0400b7;
        public static final int txtHistoryDate=0x7f04006e;
        public static final int txtItemCount=0x7f04000f;
        public static final int txtItemDesc=0x7f040075;
        public static final int txtItemName=0x7f040010;
        public static final int txtItemPrice=0x7f040041;
        public static final int txtItems=0x7f04009e;
        public static final int txtItemsCount=0x7f04009d;
        public static final int txtLocationsListItem=0x7f04007f;
        public static final int txtMcDonalds=0x7f040096;
        public static final int txtMenuHeader=0x7f040039;
        public static final int txtMobileNumber=0x7f04005b;
        public static final int txtMobileProvider=0x7f0400bc;
        public static final int txtOrderDetails=0x7f040068;
        public static final int txtOrderItemsCount=0x7f04003c;
        public static final int txtOrderName=0x7f040066;
        public static final int txtOrderStatus=0x7f0400a9;
        public static final int txtPassword=0x7f040061;
        public static final int txtPasswordRegister=0x7f04008b;
        public static final int txtPercentage=0x7f0400a5;
        public static final int txtPoweredByOtlob=0x7f040071;
        public static final int txtSearch=0x7f04007a;
        public static final int txtSecretAnswer=0x7f0400bb;
        public static final int txtSecretQuestion=0x7f0400ba;
        public static final int txtStreet=0x7f040029;
        public static final int txtTax=0x7f0400a3;
        public static final int txtTaxAmount=0x7f0400a4;
        public static final int txtTotal=0x7f04003e;
        public static final int txtTotalAmount=0x7f0400a6;
        public static final int txtUserName=0x7f04005f;
        public static final int txtUserNameRegister=0x7f0400b8;
        public static final int txtUsername=0x7f040081;
        public static final int txtVersion=0x7f040073;
        public static final int txtforgotpass=0x7f0400c9;
        public static final int userDataLayout=0x7f04005d;
        public static final int waittxt=0x7f040005;
        public static final int welcome=0x7f04006d;
        public static final int yellowSeparator=0x7f04000c;
    }
    public static final class layout {
        public static final int activity_fblogin=0x7f030000;
        public static final int activityforgotpass=0x7f030001;
        public static final int addcomment=0x7f030002;
        public static final int addedit_address=0x7f030003;
        public static final int addgeneralcomment=0x7f030004;
        public static final int address_locations=0x7f030005;
        public static final int addresses_listitem=0x7f030006;
        public static final int addresseslayout=0x7f030007;
        public static final int categoryitems=0x7f030008;
        public static final int categotyitems_listitem=0x7f030009;
        public static final int com_facebook_friendpickerfragment=0x7f03000a;
        public static final int com_facebook_login_activity_layout=0x7f03000b;
        public static final int com_facebook_picker_activity_circle_row=0x7f03000c;
        public static final int com_facebook_picker_checkbox=0x7f03000d;
        public static final int com_facebook_picker_image=0x7f03000e;
        public static final int com_facebook_picker_list_row=0x7f03000f;
        public static final int com_facebook_picker_list_section_header=0x7f030010;
        public static final int com_facebook_picker_search_box=0x7f030011;
        public static final int com_facebook_picker_title_bar=0x7f030012;
        public static final int com_facebook_picker_title_bar_stub=0x7f030013;
        public static final int com_facebook_placepickerfragment=0x7f030014;
        public static final int com_facebook_placepickerfragment_list_row=0x7f030015;
        public static final int com_facebook_usersettingsfragment=0x7f030016;
        public static final int createfbuser=0x7f030017;
        public static final int createuser=0x7f030018;
        public static final int emptybasket=0x7f030019;
        public static final int favorite_listitem=0x7f03001a;
        public static final int get_mob_num=0x7f03001b;
        public static final int gethashkey=0x7f03001c;
        public static final int history_listitem=0x7f03001d;
        public static final int info=0x7f03001e;
        public static final int itemdetails=0x7f03001f;
        public static final int listfooter=0x7f030020;
        public static final int locations=0x7f030021;
        public static final int locations_listitem=0x7f030022;
        public static final int login=0x7f030023;
        public static final int login_register=0x7f030024;
        public static final int menu=0x7f030025;
        public static final int menu_listitem=0x7f030026;
        public static final int order_details_items=0x7f030027;
        public static final int orderbasket=0x7f030028;
        public static final int orderstatus=0x7f030029;
        public static final int profile=0x7f03002a;
        public static final int quick_login_layout=0x7f03002b;
        public static final int settings=0x7f03002c;
        public static final int splash=0x7f03002d;
        public static final int tabwidgetlayout=0x7f03002e;
    }
    public static final class string {
        public static final int AddAddressStr=0x7f0500b6;
        public static final int Adding_Mobile=0x7f0500cb;
        public static final int DeleteAddressStr=0x7f0500ab;
        public static final int DialogTitleErrorMsg=0x7f0500c0;
        public static final int DialogTitleMsg=0x7f0500ce;
        public static final int EditAddressStr=0x7f0500aa;
        public static final int Error_addProfile=0x7f0500d0;
        public static final int Error_createfbuser=0x7f0500c3;
        public static final int Error_fb=0x7f0500c2;
        public static final int ForgotPassword=0x7f05007c;
        public static final int InvalidEmail=0x7f0500bf;
        public static final int Logoutstr=0x7f050035;
        public static final int NoAddressesStr=0x7f05007a;
        public static final int NoFavoritesStr=0x7f050079;
        public static final int NoHistoryStr=0x7f050078;
        public static final int NotAvailablestr=0x7f0500ca;
        public static final int SendForgotPAss=0x7f0500c9;
        public static final int addNewAddressStr=0x7f0500a9;
        public static final int addToBasketStr=0x7f05007f;
        public static final int addToFavoritesStr=0x7f050067;
        public static final int addingAddressStr=0x7f0500ad;
        public static final int addingOrderToBasketStr=0x7f050080;
        public static final int addingOrderToFav=0x7f050070;
        public static final int addingOrderToFavSuccessMsg=0x7f050071;
        public static final int addressAddedSuccessfuly=0x7f0500ac;
        public static final int addressDeletedSuccessfuly=0x7f0500b1;
        public static final int addressIsNotCovered=0x7f050056;
        public static final int addressTitleStr=0x7f0500b2;
        public static final int alexStr=0x7f050030;
        public static final int apartmentStr=0x7f050053;
        public static final int app_id=0x7f0500c7;
        public static final int app_name=0x7f05002e;
        public static final int arabicLang=0x7f050077;
        public static final int areaStr=0x7f0500b4;
        public static final int areasStr=0x7f0500b9;
        public static final int autoLogIn=0x7f05007d;
        public static final int basketFullWarning=0x7f050081;
        public static final int basketStr=0x7f050042;
        public static final int basketValidation=0x7f050050;
        public static final int btnCancel=0x7f050040;
        public static final int btnDoneStr=0x7f050096;
        public static final int btnGoToCheckOut=0x7f050091;
        public static final int btnOk=0x7f050073;
        public static final int buildingStr=0x7f050054;
        public static final int cairoStr=0x7f05002f;
        public static final int cancelOrderStr=0x7f050066;
        public static final int cancelingOrder=0x7f05006a;
        public static final int cancelingOrderFailed=0x7f050069;
        public static final int cannotConnectToServersMsg=0x7f050032;
        public static final int cantAddOrderToBasket=0x7f050090;
        public static final int categoriesDelimeter=0x7f05003a;
        public static final int categoriesDelimeter2=0x7f0500cf;
        public static final int checkStatusStr=0x7f050065;
        public static final int checkingOrderStatus=0x7f050068;
        public static final int chooseLangStr=0x7f050075;
        public static final int chooseYourAddressStr=0x7f050051;
        public static final int citiesStr=0x7f0500ba;
        public static final int cityStr=0x7f0500b3;
        public static final int com_facebook_choose_friends=0x7f05000f;
        public static final int com_facebook_dialogloginactivity_ok_button=0x7f050000;
        public static final int com_facebook_internet_permission_error_message=0x7f050013;
        public static final int com_facebook_internet_permission_error_title=0x7f050012;
        public static final int com_facebook_loading=0x7f050011;
        public static final int com_facebook_loginview_cancel_action=0x7f050006;
        public static final int com_facebook_loginview_log_in_button=0x7f050002;
        public static final int com_facebook_loginview_log_out_action=0x7f050005;
        public static final int com_facebook_loginview_log_out_button=0x7f050001;
        public static final int com_facebook_loginview_logged_in_as=0x7f050003;
        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f050004;
        public static final int com_facebook_logo_content_description=0x7f050007;
        public static final int com_facebook_nearby=0x7f050010;
        public static final int com_facebook_picker_done_button_text=0x7f05000e;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f05000c;
        public static final int com_facebook_placepicker_subtitle_format=0x7f05000b;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f05000d;
        public static final int com_facebook_requesterror_password_changed=0x7f050016;
        public static final int com_facebook_requesterror_permissions=0x7f050018;
        public static final int com_facebook_requesterror_reconnect=0x7f050017;
        public static final int com_facebook_requesterror_relogin=0x7f050015;
        public static final int com_facebook_requesterror_web_login=0x7f050014;
        public static final int com_facebook_usersettingsfragment_log_in_button=0x7f050008;
        public static final int com_facebook_usersettingsfragment_logged_in=0x7f050009;
        public static final int com_facebook_usersettingsfragment_not_logged_in=0x7f05000a;
        public static final int commentHeader=0x7f05003e;
        public static final int commentValidation=0x7f05004e;
        public static final int confirmPasswordStr=0x7f0500a4;
        public static final int currency=0x7f05003d;
        public static final int defaultAccountCredentialsStr=0x7f05007b;
        public static final int deleteAddressWarning=0x7f0500af;
        public static final int deletingAddressStr=0x7f0500b0;
        public static final int delivaryChargeStr=0x7f050048;
        public static final int delivaryTimeUnits=0x7f050046;
        public static final int deliversInStr=0x7f050045;
        public static final int developedByLinkStr=0x7f05008a;
        public static final int emailStr=0x7f0500a3;
        public static final int emptyTotal=0x7f050041;
        public static final int englishLang=0x7f050076;
        public static final int enterFavOrderTitle=0x7f050072;
        public static final int errorMsg=0x7f050033;
        public static final int exitNotification=0x7f050093;
        public static final int failedLoginErrorMsg=0x7f050060;
        public static final int floorStr=0x7f050055;
        public static final int forgotpasstxt=0x7f0500c8;
        public static final int ga_trackingId=0x7f050019;
        public static final int generalCommentsStr=0x7f05004d;
        public static final int gettingAddresses=0x7f050052;
        public static final int gettingAreasStr=0x7f050036;
        public static final int gettingCategoryItems=0x7f05003c;
        public static final int gettingCitiesStr=0x7f050037;
        public static final int gettingFavoritesStr=0x7f050082;
        public static final int gettingHistoryStr=0x7f05007e;
        public static final int gettingMenuCategories=0x7f050039;
        public static final int haveAnEmailStr=0x7f0500a2;
        public static final int hello=0x7f05002d;
        public static final int itemsStr=0x7f050047;
        public static final int keyTag1=0x7f0500bc;
        public static final int keyTag2=0x7f0500bd;
        public static final int langChangeNotification=0x7f05008d;
        public static final int loadingAddressStr=0x7f0500ae;
        public static final int loggedOutWarning=0x7f050097;
        public static final int logginInStr=0x7f05005f;
        public static final int loginHint=0x7f050059;
        public static final int loginStr=0x7f050058;
        public static final int loginUsingfb=0x7f0500be;
        public static final int login_failed=0x7f0500c4;
        public static final int mcDonaldsStr=0x7f050044;
        public static final int mcDonalds_UI_AddAddress=0x7f05001a;
        public static final int mcDonalds_UI_AddComment=0x7f05001b;
        public static final int mcDonalds_UI_AddGeneralComment=0x7f05001c;
        public static final int mcDonalds_UI_AddressLocations=0x7f05001d;
        public static final int mcDonalds_UI_AddressesActivity=0x7f05001e;
        public static final int mcDonalds_UI_CategoryItemsActivity=0x7f05001f;
        public static final int mcDonalds_UI_CreateUser=0x7f050020;
        public static final int mcDonalds_UI_InfoActivity=0x7f050021;
        public static final int mcDonalds_UI_ItemsDetails=0x7f050022;
        public static final int mcDonalds_UI_LocationsActivity=0x7f050023;
        public static final int mcDonalds_UI_LogIn=0x7f050024;
        public static final int mcDonalds_UI_MenuActivity=0x7f050025;
        public static final int mcDonalds_UI_OrderBasket=0x7f050026;
        public static final int mcDonalds_UI_OrderStatus=0x7f050027;
        public static final int mcDonalds_UI_ProfileActivity=0x7f050028;
        public static final int mcDonalds_UI_Quick_LogIn_Order_Activity=0x7f050029;
        public static final int mcDonalds_UI_SettingsActivity=0x7f05002a;
        public static final int mcDonalds_UI_SplashScreen=0x7f05002b;
        public static final int mcDonalds_UI_TabWidget=0x7f05002c;
        public static final int menuHeader=0x7f050038;
        public static final int missingFieldsWarning=0x7f050098;
        public static final int mobileNumber=0x7f0500a8;
        public static final int mobileNumberHint=0x7f05005c;
        public static final int mobileNumberValidationMsg=0x7f050062;
        public static final int mobileProviderHint=0x7f0500a7;
        public static final int nameHint=0x7f05005d;
        public static final int newAccountStr=0x7f0500a0;
        public static final int noConnectionMsg=0x7f05008f;
        public static final int noConnectionStr=0x7f05008e;
        public static final int noListResults=0x7f050094;
        public static final int orderCanceled=0x7f05006c;
        public static final int orderDelivered=0x7f05006f;
        public static final int orderDeliveryStatus=0x7f05006e;
        public static final int orderNowStr=0x7f050043;
        public static final int orderPlaced=0x7f05006b;
        public static final int orderRouted=0x7f05006d;
        public static final int orderStatusMsg=0x7f050064;
        public static final int passwordHint=0x7f05005b;
        public static final int passwordsWarningStr=0x7f050099;
        public static final int percentage=0x7f05004a;
        public static final int pleaseWaitStr=0x7f05009f;
        public static final int poweredByOtlobStr=0x7f050089;
        public static final int processingOrderMsg=0x7f050061;
        public static final int progress_handle=0x7f0500c5;
        public static final int progress_profile=0x7f0500c6;
        public static final int providerName=0x7f050086;
        public static final int quickOrderConfirmationMsg=0x7f050063;
        public static final int registerStr=0x7f0500a1;
        public static final int removeFromFavoritesStr=0x7f050083;
        public static final int removeFromFavoritesWarning=0x7f050084;
        public static final int removingFavorites=0x7f050085;
        public static final int saveStr=0x7f0500b5;
        public static final int secretAnswerStr=0x7f0500a6;
        public static final int secretQuestionStr=0x7f0500a5;
        public static final int selectAreaStr=0x7f0500bb;
        public static final int selectCityStr=0x7f0500b8;
        public static final int selectCityWarning=0x7f0500b7;
        public static final int settingsStr=0x7f050074;
        public static final int signUpStr=0x7f05005e;
        public static final int streetStr=0x7f050057;
        public static final int successfullyUpdated=0x7f0500cd;
        public static final int taxStr=0x7f050049;
        public static final int title_Enter_Mobile=0x7f0500c1;
        public static final int totalStr=0x7f05003b;
        public static final int txtAddComment=0x7f05003f;
        public static final int txtAddGeneralComment=0x7f05004b;
        public static final int txtCancelGeneralComment=0x7f05004c;
        public static final int txtEmptyBasket=0x7f05004f;
        public static final int txtHint_Member=0x7f050095;
        public static final int txtInfoArabic=0x7f050087;
        public static final int txtInfoEnglish=0x7f050088;
        public static final int txtSearch=0x7f050031;
        public static final int txtZeroCount=0x7f05008c;
        public static final int updating=0x7f0500cc;
        public static final int userCreateSuccessfuly=0x7f05009a;
        public static final int userDuplicateEmail=0x7f05009c;
        public static final int userDuplicateUserName=0x7f05009b;
        public static final int userNameCantContainSpace=0x7f05009d;
        public static final int userNameCantContainSpecialCharacters=0x7f05009e;
        public static final int userName_Password_Validation=0x7f050092;
        public static final int userNotfound=0x7f050034;
        public static final int usernameHint=0x7f05005a;
        public static final int versionStr=0x7f05008b;
    }
    public static final class style {
        public static final int GreySeparator=0x7f080002;
        public static final int com_facebook_loginview_default_style=0x7f080000;
        public static final int com_facebook_loginview_silver_style=0x7f080001;
    }
    public static final class styleable {
        /** Attributes that can be used with a com_facebook_friend_picker_fragment.
           @see #com_facebook_friend_picker_fragment_multi_select
         */
        public static final int[] com_facebook_friend_picker_fragment = {
            0x7f010007
        };
        /**
         * @attr name mcDonalds.UI:multi_select
         */
        public static final int com_facebook_friend_picker_fragment_multi_select = 0;
        /** Attributes that can be used with a com_facebook_login_view.
           @see #com_facebook_login_view_confirm_logout
           @see #com_facebook_login_view_fetch_user_info
           @see #com_facebook_login_view_login_text
           @see #com_facebook_login_view_logout_text
         */
        public static final int[] com_facebook_login_view = {
            0x7f01000c,
            0x7f01000d,
            0x7f01000e,
            0x7f01000f
        };
        /**
         * @attr name mcDonalds.UI:confirm_logout
         */
        public static final int com_facebook_login_view_confirm_logout = 0;
        /**
         * @attr name mcDonalds.UI:fetch_user_info
         */
        public static final int com_facebook_login_view_fetch_user_info = 1;
        /**
         * @attr name mcDonalds.UI:login_text
         */
        public static final int com_facebook_login_view_login_text = 2;
        /**
         * @attr name mcDonalds.UI:logout_text
         */
        public static final int com_facebook_login_view_logout_text = 3;
        /** Attributes that can be used with a com_facebook_picker_fragment.
           @see #com_facebook_picker_fragment_extra_fields
           @see #com_facebook_picker_fragment_show_pictures
           @see #com_facebook_picker_fragment_show_title_bar
           @see #com_facebook_picker_fragment_title_text
           @see #com_facebook_picker_fragment_done_button_text
           @see #com_facebook_picker_fragment_title_bar_background
           @see #com_facebook_picker_fragment_done_button_background
         */
        public static final int[] com_facebook_picker_fragment = {
            0x7f010000,
            0x7f010001,
            0x7f010002,
            0x7f010003,
            0x7f010004,
            0x7f010005,
            0x7f010006
        };
        /**
         * @attr name mcDonalds.UI:done_button_text
         */
        public static final int com_facebook_picker_fragment_done_button_text = 4;
        /**
         * @attr name mcDonalds.UI:title_bar_background
         */
        public static final int com_facebook_picker_fragment_title_bar_background = 5;
        /**
         * @attr name mcDonalds.UI:show_pictures
         */
        public static final int com_facebook_picker_fragment_show_pictures = 0;
        /**
         * @attr name mcDonalds.UI:done_button_background
         */
        public static final int com_facebook_picker_fragment_done_button_background = 6;
        /**
         * @attr name mcDonalds.UI:title_text
         */
        public static final int com_facebook_picker_fragment_title_text = 3;
        /**
         * @attr name mcDonalds.UI:show_title_bar
         */
        public static final int com_facebook_picker_fragment_show_title_bar = 2;
        /**
         * @attr name mcDonalds.UI:extra_fields
         */
        public static final int com_facebook_picker_fragment_extra_fields = 1;
        /** Attributes that can be used with a com_facebook_place_picker_fragment.
           @see #com_facebook_place_picker_fragment_radius_in_meters
           @see #com_facebook_place_picker_fragment_results_limit
           @see #com_facebook_place_picker_fragment_search_text
           @see #com_facebook_place_picker_fragment_show_search_box
         */
        public static final int[] com_facebook_place_picker_fragment = {
            0x7f010008,
            0x7f010009,
            0x7f01000a,
            0x7f01000b
        };
        /**
         * @attr name mcDonalds.UI:radius_in_meters
         */
        public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
        /**
         * @attr name mcDonalds.UI:results_limit
         */
        public static final int com_facebook_place_picker_fragment_results_limit = 1;
        /**
         * @attr name mcDonalds.UI:search_text
         */
        public static final int com_facebook_place_picker_fragment_search_text = 2;
        /**
         * @attr name mcDonalds.UI:show_search_box
         */
        public static final int com_facebook_place_picker_fragment_show_search_box = 3;
        /** Attributes that can be used with a com_facebook_profile_picture_view.
           @see #com_facebook_profile_picture_view_is_cropped
           @see #com_facebook_profile_picture_view_preset_size
         */
        public static final int[] com_facebook_profile_picture_view = {
            0x7f010010,
            0x7f010011
        };
        /**
         * @attr name mcDonalds.UI:is_cropped
         */
        public static final int com_facebook_profile_picture_view_is_cropped = 1;
        /**
         * @attr name mcDonalds.UI:preset_size
         */
        public static final int com_facebook_profile_picture_view_preset_size = 0;
    };
}
