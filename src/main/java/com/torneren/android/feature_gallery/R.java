package com.torneren.android.feature_gallery;

public final class R {
    private R() {
    }

    public static final class dimen {
        private dimen() {
        }

        public static int gallery_detail_appbar_icon_size = 2131165473;

        public static int gallery_detail_appbar_padding = 2131165474;

        public static int gallery_item_margin_side = 2131165475;

        public static int gallery_item_margin_top = 2131165476;

        public static int gallery_item_padding_bottom = 2131165477;

        public static int gallery_recommended_img_width = 2131165480;
    }

    public static final class id {
        private id() {
        }

        public static int appbarLayout = 2131427452;

        public static int galleryAppbarClose = 2131428011;

        public static int galleryAppbarShare = 2131428012;

        public static int galleryAppbarTitle = 2131428013;

        public static int galleryBottomMarginSpacer = 2131428014;

        public static int gallerySlideGuidelineLeft = 2131428015;

        public static int gallerySlideGuidelineRight = 2131428016;

        public static int gallerySlide_topHeader = 2131428017;

        public static int gallery_top_half = 2131428018;

        public static int mainContentContainer = 2131428164;

        public static int progressBar = 2131428436;

        public static int recGalleryImage = 2131428454;

        public static int recGallerySlideCount = 2131428455;

        public static int recGalleryTitle = 2131428456;

        public static int slideButton = 2131428572;

        public static int slideCaption = 2131428573;

        public static int slideCopyright = 2131428576;

        public static int slideCount = 2131428577;

        public static int slideRecycler = 2131428581;

        public static int slideTitle = 2131428582;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_browse_gallery = 2131623965;

        public static int gallery_recommended_item = 2131624108;

        public static int gallery_slide = 2131624109;
    }
}
