package com.jalvetec.report_editor;

public final class R {
    private R() {}
    public static final class id {
        public static int vp = 2131301208;
        public static int bg1 = 2131296475;
        public static int group = 2131297547;
        public static int up = 2131300876;
        public static int add_canvas_btn = 2131296360;
        public static int bg2 = 2131296476;
        public static int export = 2131297320;
        public static int ty = 2131300849;
        public static int remove_canvas_btn = 2131299193;
        public static int addData = 2131296356;
        public static int rotate = 2131299242;
        public static int font = 2131297418;
        public static int ivPreview = 2131298006;
        public static int seekScale = 2131299417;
        public static int tx = 2131300848;
        public static int scale = 2131299385;
        public static int seekTy = 2131299419;
        public static int mInteractiveCanvasView = 2131298648;
        public static int seekFont = 2131299415;
        public static int seekTx = 2131299418;
        public static int seekRotate = 2131299416;
        public static int down = 2131297133;

        private id() {}
    }
    public static final class drawable {
        public static int ic_crop_delete = 2131231633;
        public static int ic_crop_rotation = 2131231637;
        public static int ic_crop_zoom = 2131231646;

        private drawable() {}
    }
    public static final class layout {
        public static int activity_test_render = 2131492937;
        public static int activity_test_multi_canvas = 2131492936;
        public static int activity_test_canvas = 2131492935;

        private layout() {}
    }
}
