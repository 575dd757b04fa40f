package com.dalnera.imageremaker;

public final class R {
    public static final class anim {
        public static final int hide_button_anims = 2130968576;
        public static final int hide_button_anims_up = 2130968577;
        public static final int rightleft_gallery_anims = 2130968578;
        public static final int show_button_anims_down = 2130968579;
        public static final int show_button_anims_up = 2130968580;
    }

    public static final class attr {
        public static final int aspectRatioX = 2130771970;
        public static final int aspectRatioY = 2130771971;
        public static final int fixAspectRatio = 2130771969;
        public static final int guidelines = 2130771968;
        public static final int imageResource = 2130771972;
    }

    public static final class color {
        public static final int black = 2131230721;
        public static final int darkgray = 2131230722;
        public static final int pic_buttonbg_dark = 2131230727;
        public static final int pic_buttonbg_light = 2131230728;
        public static final int pic_gallery_bg_end = 2131230725;
        public static final int pic_gallery_bg_start = 2131230724;
        public static final int pic_orientation_btnbg_center = 2131230736;
        public static final int pic_orientation_btnbg_top = 2131230735;
        public static final int pic_seekbar_bg = 2131230726;
        public static final int pic_seekbar_bg_centercolor = 2131230730;
        public static final int pic_seekbar_bg_startcolor = 2131230729;
        public static final int pic_seekbar_centercolor = 2131230733;
        public static final int pic_seekbar_startcolor = 2131230732;
        public static final int picmaker_bg = 2131230734;
        public static final int stroke_gallery = 2131230731;
        public static final int transparent = 2131230723;
        public static final int white = 2131230720;
    }

    public static final class dimen {
        public static final int ambilwarna_satudp = 2131099648;
        public static final int exit_dialog_height = 2131099657;
        public static final int image_layout_marginBottom = 2131099659;
        public static final int pic_seekbar_corner_radious = 2131099666;
        public static final int pic_seekbar_maxheight = 2131099665;
        public static final int pic_topbar_line_margin = 2131099663;
        public static final int picmaker_btn_toppadding = 2131099653;
        public static final int picmaker_btnlayout_height = 2131099664;
        public static final int picmaker_btnspace = 2131099654;
        public static final int picmaker_btntxt_size = 2131099651;
        public static final int picmaker_eff_gallery_space = 2131099658;
        public static final int picmaker_effs_size = 2131099650;
        public static final int picmaker_exit_size = 2131099652;
        public static final int picmaker_exit_txt_size = 2131099649;
        public static final int picmaker_stroke_btn = 2131099655;
        public static final int picmaker_stroke_top = 2131099656;
        public static final int picmaker_topbg_height = 2131099662;
        public static final int picmaker_txt_size = 2131099661;
        public static final int startbtn_txtsize = 2131099660;
    }

    public static final class drawable {
        public static final int ambilwarna_hue = 2130837506;
        public static final int ambilwarna_keker = 2130837507;
        public static final int ambilwarna_menjadi = 2130837508;
        public static final int ambilwarna_panah = 2130837509;
        public static final int frame_pic1 = 2130837541;
        public static final int frame_pic10 = 2130837542;
        public static final int frame_pic11 = 2130837543;
        public static final int frame_pic12 = 2130837544;
        public static final int frame_pic13 = 2130837545;
        public static final int frame_pic14 = 2130837546;
        public static final int frame_pic15 = 2130837547;
        public static final int frame_pic16 = 2130837548;
        public static final int frame_pic17 = 2130837549;
        public static final int frame_pic18 = 2130837550;
        public static final int frame_pic19 = 2130837551;
        public static final int frame_pic2 = 2130837552;
        public static final int frame_pic20 = 2130837553;
        public static final int frame_pic21 = 2130837554;
        public static final int frame_pic22 = 2130837555;
        public static final int frame_pic23 = 2130837556;
        public static final int frame_pic24 = 2130837557;
        public static final int frame_pic25 = 2130837558;
        public static final int frame_pic3 = 2130837559;
        public static final int frame_pic4 = 2130837560;
        public static final int frame_pic5 = 2130837561;
        public static final int frame_pic6 = 2130837562;
        public static final int frame_pic7 = 2130837563;
        public static final int frame_pic8 = 2130837564;
        public static final int frame_pic9 = 2130837565;
        public static final int frame_pic_small1 = 2130837566;
        public static final int frame_pic_small10 = 2130837567;
        public static final int frame_pic_small11 = 2130837568;
        public static final int frame_pic_small12 = 2130837569;
        public static final int frame_pic_small13 = 2130837570;
        public static final int frame_pic_small14 = 2130837571;
        public static final int frame_pic_small15 = 2130837572;
        public static final int frame_pic_small16 = 2130837573;
        public static final int frame_pic_small17 = 2130837574;
        public static final int frame_pic_small18 = 2130837575;
        public static final int frame_pic_small19 = 2130837576;
        public static final int frame_pic_small2 = 2130837577;
        public static final int frame_pic_small20 = 2130837578;
        public static final int frame_pic_small21 = 2130837579;
        public static final int frame_pic_small22 = 2130837580;
        public static final int frame_pic_small23 = 2130837581;
        public static final int frame_pic_small24 = 2130837582;
        public static final int frame_pic_small25 = 2130837583;
        public static final int frame_pic_small3 = 2130837584;
        public static final int frame_pic_small4 = 2130837585;
        public static final int frame_pic_small5 = 2130837586;
        public static final int frame_pic_small6 = 2130837587;
        public static final int frame_pic_small7 = 2130837588;
        public static final int frame_pic_small8 = 2130837589;
        public static final int frame_pic_small9 = 2130837590;
        public static final int ic_launcher = 2130837593;
        public static final int overlay_pic1 = 2130837599;
        public static final int overlay_pic10 = 2130837600;
        public static final int overlay_pic11 = 2130837601;
        public static final int overlay_pic12 = 2130837602;
        public static final int overlay_pic13 = 2130837603;
        public static final int overlay_pic14 = 2130837604;
        public static final int overlay_pic15 = 2130837605;
        public static final int overlay_pic16 = 2130837606;
        public static final int overlay_pic17 = 2130837607;
        public static final int overlay_pic18 = 2130837608;
        public static final int overlay_pic19 = 2130837609;
        public static final int overlay_pic2 = 2130837610;
        public static final int overlay_pic20 = 2130837611;
        public static final int overlay_pic21 = 2130837612;
        public static final int overlay_pic22 = 2130837613;
        public static final int overlay_pic23 = 2130837614;
        public static final int overlay_pic24 = 2130837615;
        public static final int overlay_pic25 = 2130837616;
        public static final int overlay_pic26 = 2130837617;
        public static final int overlay_pic27 = 2130837618;
        public static final int overlay_pic28 = 2130837619;
        public static final int overlay_pic29 = 2130837620;
        public static final int overlay_pic3 = 2130837621;
        public static final int overlay_pic4 = 2130837622;
        public static final int overlay_pic5 = 2130837623;
        public static final int overlay_pic6 = 2130837624;
        public static final int overlay_pic7 = 2130837625;
        public static final int overlay_pic8 = 2130837626;
        public static final int overlay_pic9 = 2130837627;
        public static final int overlay_pic_small1 = 2130837628;
        public static final int overlay_pic_small10 = 2130837629;
        public static final int overlay_pic_small11 = 2130837630;
        public static final int overlay_pic_small12 = 2130837631;
        public static final int overlay_pic_small13 = 2130837632;
        public static final int overlay_pic_small14 = 2130837633;
        public static final int overlay_pic_small15 = 2130837634;
        public static final int overlay_pic_small16 = 2130837635;
        public static final int overlay_pic_small17 = 2130837636;
        public static final int overlay_pic_small18 = 2130837637;
        public static final int overlay_pic_small19 = 2130837638;
        public static final int overlay_pic_small2 = 2130837639;
        public static final int overlay_pic_small20 = 2130837640;
        public static final int overlay_pic_small21 = 2130837641;
        public static final int overlay_pic_small22 = 2130837642;
        public static final int overlay_pic_small23 = 2130837643;
        public static final int overlay_pic_small24 = 2130837644;
        public static final int overlay_pic_small25 = 2130837645;
        public static final int overlay_pic_small26 = 2130837646;
        public static final int overlay_pic_small27 = 2130837647;
        public static final int overlay_pic_small28 = 2130837648;
        public static final int overlay_pic_small29 = 2130837649;
        public static final int overlay_pic_small3 = 2130837650;
        public static final int overlay_pic_small4 = 2130837651;
        public static final int overlay_pic_small5 = 2130837652;
        public static final int overlay_pic_small6 = 2130837653;
        public static final int overlay_pic_small7 = 2130837654;
        public static final int overlay_pic_small8 = 2130837655;
        public static final int overlay_pic_small9 = 2130837656;
        public static final int pic_apply = 2130837657;
        public static final int pic_border = 2130837658;
        public static final int pic_border_width = 2130837659;
        public static final int pic_colorpicker = 2130837660;
        public static final int pic_crop = 2130837661;
        public static final int pic_dialog_rounded = 2130837662;
        public static final int pic_eff_image = 2130837663;
        public static final int pic_flip_x = 2130837664;
        public static final int pic_flip_y = 2130837665;
        public static final int pic_frame = 2130837666;
        public static final int pic_fx = 2130837667;
        public static final int pic_gallery_bg = 2130837668;
        public static final int pic_overlay = 2130837669;
        public static final int pic_progress = 2130837670;
        public static final int pic_reset = 2130837671;
        public static final int pic_rotate = 2130837672;
        public static final int pic_rotate_left = 2130837673;
        public static final int pic_rotate_right = 2130837674;
        public static final int pic_seekbar_thumb = 2130837712;
        public static final int pic_topbutton_effectsbg = 2130837675;
        public static final int pic_vintage = 2130837676;
        public static final int picmaker_apply = 2130837713;
        public static final int picmaker_border = 2130837719;
        public static final int picmaker_crop = 2130837714;
        public static final int picmaker_eff_border = 2130837677;
        public static final int picmaker_flip_x = 2130837724;
        public static final int picmaker_flip_y = 2130837725;
        public static final int picmaker_frame_border = 2130837678;
        public static final int picmaker_frames = 2130837718;
        public static final int picmaker_fx = 2130837715;
        public static final int picmaker_orientation = 2130837721;
        public static final int picmaker_orientation_btnbg = 2130837679;
        public static final int picmaker_overlay = 2130837716;
        public static final int picmaker_reset = 2130837720;
        public static final int picmaker_rotate_left = 2130837722;
        public static final int picmaker_rotate_right = 2130837723;
        public static final int picmaker_seek = 2130837680;
        public static final int picmaker_vintage = 2130837717;
        public static final int selector = 2130837684;
        public static final int vintage_pic1 = 2130837686;
        public static final int vintage_pic10 = 2130837687;
        public static final int vintage_pic11 = 2130837688;
        public static final int vintage_pic12 = 2130837689;
        public static final int vintage_pic13 = 2130837690;
        public static final int vintage_pic2 = 2130837691;
        public static final int vintage_pic3 = 2130837692;
        public static final int vintage_pic4 = 2130837693;
        public static final int vintage_pic5 = 2130837694;
        public static final int vintage_pic6 = 2130837695;
        public static final int vintage_pic7 = 2130837696;
        public static final int vintage_pic8 = 2130837697;
        public static final int vintage_pic9 = 2130837698;
        public static final int vintage_pic_small1 = 2130837699;
        public static final int vintage_pic_small10 = 2130837700;
        public static final int vintage_pic_small11 = 2130837701;
        public static final int vintage_pic_small12 = 2130837702;
        public static final int vintage_pic_small13 = 2130837703;
        public static final int vintage_pic_small2 = 2130837704;
        public static final int vintage_pic_small3 = 2130837705;
        public static final int vintage_pic_small4 = 2130837706;
        public static final int vintage_pic_small5 = 2130837707;
        public static final int vintage_pic_small6 = 2130837708;
        public static final int vintage_pic_small7 = 2130837709;
        public static final int vintage_pic_small8 = 2130837710;
        public static final int vintage_pic_small9 = 2130837711;
    }

    public static final class id {
        public static final int CropOverlayView = 2131427365;
        public static final int Firstimage = 2131427405;
        public static final int ImageView_image = 2131427364;
        public static final int LinearLayout01 = 2131427378;
        public static final int LinearLayoutss = 2131427385;
        public static final int ambilwarna_viewKotak = 2131427360;
        public static final int ambilwarna_viewHue = 2131427361;
        public static final int ambilwarna_panah = 2131427362;
        public static final int ambilwarna_keker = 2131427363;
        public static final int ambilwarna_warnaLama = 2131427358;
        public static final int ambilwarna_warnaBaru = 2131427359;
        public static final int ambilwarna_includePemilih = 2131427357;
        public static final int border_gallery = 2131427411;
        public static final int border_img = 2131427379;
        public static final int btn_gallery = 2131427419;
        public static final int btn_image = 2131427380;
        public static final int btn_txt = 2131427381;
        public static final int crop_btn = 2131427382;
        public static final int crop_gallery = 2131427413;
        public static final int effect_gallery = 2131427414;
        public static final int flip_x = 2131427390;
        public static final int flip_y = 2131427391;
        public static final int frame_gallery = 2131427417;
        public static final int frame_img = 2131427386;
        public static final int gallery_layout = 2131427409;
        public static final int image = 2131427383;
        public static final int orientation_gallery = 2131427412;
        public static final int overlay_gallery = 2131427415;
        public static final int overlay_img = 2131427392;
        public static final int rotate_left = 2131427388;
        public static final int rotate_right = 2131427389;
        public static final int on = 2131427329;
        public static final int off = 2131427328;
        public static final int onTouch = 2131427330;
        public static final int txt_view = 2131427384;
        public static final int vintage_gallery = 2131427416;
        public static final int lookup_img = 2131427387;
        public static final int iv_imagemaker = 2131427406;
        public static final int pic_CropImageView = 2131427407;
        public static final int seekbarlayout = 2131427408;
        public static final int pic_apply_layout = 2131427403;
        public static final int pic_done_layout = 2131427400;
        public static final int textlayout = 2131427398;
        public static final int pic_txteditor = 2131427399;
        public static final int pic_done_txt = 2131427402;
        public static final int pic_done = 2131427401;
        public static final int pic_apply_txt = 2131427404;
        public static final int btnlayout_scroll = 2131427418;
        public static final int mainlayout = 2131427397;
        public static final int pic_dialog_yes = 2131427395;
        public static final int pic_dialog_no = 2131427396;
        public static final int pic_reset_txt = 2131427394;
        public static final int pic_reset_confirm = 2131427393;
        public static final int pic_seekbar = 2131427410;
    }

    public static final class layout {
        public static final int ambilwarna_dialog = 2130903041;
        public static final int ambilwarna_pemilih = 2130903042;
        public static final int crop_image_view = 2130903043;
        public static final int pic_border_layout = 2130903046;
        public static final int pic_btn_layout = 2130903047;
        public static final int pic_crop_layout = 2130903048;
        public static final int pic_effect_layout = 2130903049;
        public static final int pic_frame_layout = 2130903050;
        public static final int pic_lookup_layout = 2130903051;
        public static final int pic_orientation_layout = 2130903052;
        public static final int pic_overlay_layout = 2130903053;
        public static final int pic_reset_dialog = 2130903054;
        public static final int picremake_main = 2130903055;
        public static final int selector = 2130903056;
    }

    public static final class raw {
        public static final int tone_cuver_sample = 2131034113;
    }

    public static final class string {
        public static final int app_name = 2131165184;
        public static final int pic_crop_txt = 2131165185;
        public static final int pic_exit_txt = 2131165193;
        public static final int pic_frame_txt = 2131165190;
        public static final int pic_fx_txt = 2131165187;
        public static final int pic_orientation_txt = 2131165186;
        public static final int pic_overlay_txt = 2131165188;
        public static final int pic_reset_txt = 2131165192;
        public static final int pic_vintage_txt = 2131165189;
        public static final int pic_border_txt = 2131165191;
        public static final int ambilwarna_cancel = 2131165194;
        public static final int ambilwarna_ok = 2131165195;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296256;
        public static final int AppTheme = 2131296257;
        public static final int Picmaker_seek = 2131296258;
    }

    public static final class styleable {
        public static final int[] CropImageView = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972};
        public static final int CropImageView_aspectRatioX = 2;
        public static final int CropImageView_aspectRatioY = 3;
        public static final int CropImageView_fixAspectRatio = 1;
        public static final int CropImageView_guidelines = 0;
        public static final int CropImageView_imageResource = 4;
        public static final int[] HelloGallery = {16842828};
        public static final int HelloGallery_android_galleryItemBackground = 0;
    }
}
