package com.zaldevia.summer.myapp.bean;

import java.util.List;

/**
 * The news channels: ajaxappchannels.php; type "0" is an article channel, any other a video channel.
 */
public class ZixunTitleBean {

    private int code;
    private List<HtmlBean> html;

    public int getCode() {
        return code;
    }

    public List<HtmlBean> getHtml() {
        return html;
    }

    public static class HtmlBean {

        private String appid;
        private String title;
        private String type;

        public String getAppid() {
            return appid;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }
}
