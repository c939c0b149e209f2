/*
 * Shows one news article in a WebView. It reads a News from the intent, posts an encrypted request
 * carrying its id, decrypts the reply, and renders the title, author and body as HTML. Each image
 * in the body first shows a bundled placeholder, and generated JavaScript swaps in the real
 * picture once it loads, which needs JavaScript enabled.
 */
package com.zalveno.syxrmyy_patient.common.activity;

import android.util.Log;
import android.webkit.WebView;

import com.zalveno.frame.net.impl.NetWorkImpl;
import com.zalveno.frame.net.model.URLComplete;
import com.zalveno.frame.utils.Encrpt;
import com.zalveno.frame.utils.GsonTool;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.util.Constant;
import com.zalveno.syxrmyy_patient.common.webview.Content;
import com.zalveno.syxrmyy_patient.common.webview.Imgs;
import com.zalveno.syxrmyy_patient.news.model.News;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WebActivity extends BaseAppActivity {

    private News news;
    protected WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void initContentView() {
        // The News comes from the "key_1" extra; if that extra is absent, news is null and
        // loadData throws a NullPointerException at getNews_id.
        news = getIntent().getParcelableExtra("key_1");
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        loadData();
    }

    protected void loadData() {
        String url = "http://api.newsservice.example:18088/v2/news/article";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(Constant.HOSPITAL_KEY, Constant.HOSPITAL_VALUE);
        params.put("app_type", "patient");
        params.put("news_id", news.getNews_id());
        // The parameter map is serialized to JSON, encrypted as a whole, and sent as the single
        // form field "json".
        String json = Encrpt.encryptStr(GsonTool.toJson(params));
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("json", json);
        Log.e("+++json", json);
        new NetWorkImpl(this) {

            @Override
            public void onSuccess(URLComplete msg) {
                // The reply is decrypted with the same Encrpt utility before parsing; only the
                // success callback is overridden here.
                String json = Encrpt.decryptStr(msg.getMessage());
                detailApi(json);
            }
        }.LoadUrl(url, map);
    }

    /**
     * Returns true only when the content parsed and the page was loaded; onSuccess ignores the
     * result.
     */
    private boolean detailApi(String json) {
        boolean isSuc = false;
        JSONObject object;
        try {
            // Takes the inner "news" object. Any parse failure returns false before the WebView is
            // touched.
            object = new JSONObject(json).getJSONObject("news");
            if (null != object) {
                json = object.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return isSuc;
        }
        Content content = GsonTool.fromJson(json, Content.class);
        if (null != content) {
            isSuc = true;
            // Fills in title, then author, then body; for example, title "A" and author "B" give
            // "<h3>A</h3><p>B</p>" followed by the body.
            String head = "<h3>%s</h3><p>%s</p>%s";
            List<Imgs> img_list = content.getImg();
            String news_detail = content.getContent();
            StringBuilder builder = new StringBuilder("<script type=\"text/javascript\">\n");
            // 先显示默认图片，原图加载完成后再替换
            for (int i = 0; null != img_list && i < img_list.size(); i++) {
                // Every occurrence of the image's ref text becomes an img tag with a numbered id.
                // For i = 0 the tag gets id mypic0, and the script creates obj0, whose onload
                // copies the loaded src into mypic0.
                news_detail = news_detail.replace(img_list.get(i).getRef(), "<img id=\"mypic" + i
                        + "\" src =\"file:///android_asset/default_avatar.png\" width =\"100%\" height=\"auto\" />");
                builder.append("var obj" + i + " = new Image();\n");
                builder.append("obj" + i + ".onload=function(){\n");
                builder.append("document.getElementById(\"mypic" + i + "\").src=this.src;\n");
                builder.append("}\n");
                builder.append("obj" + i + ".src = \"" + img_list.get(i).getSrc() + "\";\n");
            }
            builder.append("</script>\n");
            String body = String.format(head, content.getTitle(), content.getAuthor(), news_detail);
            // The markup goes before the script, so the mypicN elements exist when the script
            // looks them up by id.
            builder.insert(0, body);
            body = builder.toString();
            webView.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);
        }
        return isSuc;
    }
}
