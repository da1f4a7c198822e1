package com.torneren.android.feature_search;

public final class R {

  private R() {
  }

  public static final class drawable {
    private drawable() {
    }

    public static int vector_search = 2131231639;
  }

  public static final class id {
    private id() {
    }

    public static int ad_frag_container = 2131427406;

    public static int appbar = 2131427451;

    public static int appbarLayout = 2131427452;

    public static int content_container = 2131427753;

    public static int errorContainer = 2131427866;

    public static int errorTimeoutContainer = 2131427867;

    public static int error_image = 2131427871;

    public static int error_message = 2131427872;

    public static int error_message_header = 2131427876;

    public static int error_refresh_message = 2131427881;

    public static int expand_item_icon = 2131427938;

    public static int hitHeadingTv = 2131428046;

    public static int hitTextTv = 2131428047;

    public static int hitTitleTv = 2131428048;

    public static int loadingSpinner = 2131428137;

    public static int noResults = 2131428355;

    public static int no_results_graphic = 2131428358;

    public static int no_results_text = 2131428359;

    public static int recyclerView = 2131428470;

    public static int searchBarContainer = 2131428498;

    public static int searchEdit = 2131428500;

    public static int searchExecuteBt = 2131428501;

    public static int search_bar_root = 2131428508;

    public static int search_query_reset = 2131428516;

    public static int searchhit_row = 2131428532;

    public static int sep = 2131428545;

    public static int timeout_image = 2131428721;

    public static int timeout_message = 2131428722;

    public static int timeout_refresh_message = 2131428723;

    public static int timeout_text_header = 2131428724;
  }

  public static final class layout {
    private layout() {
    }

    public static int activity_search = 2131623981;

    public static int include_searchbar = 2131624113;

    public static int searchhit_row = 2131624245;
  }

  public static final class string {
    private string() {
    }

    public static int clear_search_desc = 2131951756;

    public static int search = 2131952179;

    public static int search_no_results = 2131952185;

    public static int search_try_again = 2131952186;
  }
}
