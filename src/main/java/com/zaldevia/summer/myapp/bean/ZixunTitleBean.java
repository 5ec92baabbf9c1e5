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

    /** A channel, as a game channel, with its type. */
    public static class HtmlBean extends GameBean.HtmlBean {

        private String type;

        public String getType() {
            return type;
        }
    }
}
