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

    /** A video, as in a game's videos. */
    public static class VideoBean extends com.zaldevia.summer.myapp.bean.VideoBean.HtmlBean {
    }
}
