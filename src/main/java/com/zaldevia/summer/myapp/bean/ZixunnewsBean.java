package com.zaldevia.summer.myapp.bean;

import java.util.List;

/**
 * A page of a video channel: ajaxappchannel.php.
 */
public class ZixunnewsBean {

    private int code;
    private List<VideoBean> video;

    public int getCode() {
        return code;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    public static class VideoBean {

        private String title;
        private String litpic;
        private String videourl;

        public String getTitle() {
            return title;
        }

        public String getLitpic() {
            return litpic;
        }

        public String getVideourl() {
            return videourl;
        }
    }
}
