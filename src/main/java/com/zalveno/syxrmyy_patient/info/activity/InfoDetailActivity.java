/*
 * Shows one news article in a WebView, fetched by the id passed as key_1. initContentView reads
 * the extras, sets up the title bar and WebView, then calls loadData. The success callback of
 * loadData decrypts the reply and hands it to detailApi, which builds and loads the page HTML.
 * When key_2 is true, the right button shows a close label and the left one is hidden.
 */
package com.zalveno.syxrmyy_patient.info.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.zalveno.frame.net.impl.NetWorkImpl;
import com.zalveno.frame.net.model.URLComplete;
import com.zalveno.frame.utils.Encrpt;
import com.zalveno.frame.utils.GsonTool;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.activity.BaseAppActivity;
import com.zalveno.syxrmyy_patient.common.util.Constant;
import com.zalveno.syxrmyy_patient.common.webview.Content;
import com.zalveno.syxrmyy_patient.common.webview.Imgs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InfoDetailActivity extends BaseAppActivity {

    boolean from_xg;
    String id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    protected WebView webView;

    @Override
    public void initContentView() {
        title.setText("公告详情");
        from_xg = getIntent().getBooleanExtra("key_2",false);
        id = getIntent().getStringExtra("key_1");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Log.e("id",""+id);
        if(from_xg) {
            tvRight.setText("关闭");
            tvLeft.setVisibility(View.GONE);
        }

        webView = (WebView) findViewById(R.id.webView);
        // JavaScript is needed for the image-swap script that detailApi appends to the page.
        webView.getSettings().setJavaScriptEnabled(true);

        loadData();
    }

    protected void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put(Constant.HOSPITAL_KEY, Constant.HOSPITAL_VALUE);
        params.put("app_type", "patient");
        params.put("news_id", id);
        String json = Encrpt.encryptStr(GsonTool.toJson(params));
        Map<String, Object> encryptParams = new HashMap<>();
        encryptParams.put("json", json);
        new NetWorkImpl(this) {
            @Override
            public void onSuccess(URLComplete urlComplete) {
                detailApi(Encrpt.decryptStr(urlComplete.getMessage()));
            }
        }.LoadUrl("http://api.vendor.example:18088/v2/news/article",encryptParams);
    }

    private boolean detailApi(String response){
        Log.e("obj",response);
        try {
            JSONObject object = new JSONObject(response);
            // getJSONObject throws when news is absent; that lands in the catch, which returns
            // false.
            object = object.getJSONObject("news");
            if(object != null){
                Content content = GsonTool.fromJson(object.toString(), Content.class);
                if(content == null) return false;
                String template = "<h3 align=\"center\">%s</h3>"+"<p>%s</p>";
                List<Imgs> imgs = content.getImg();
                String body = content.getContent();
                StringBuilder script = new StringBuilder();
                script.append("<script type=\"text/javascript\">\n");
                // Only bare <p> tags gain the 18px font size; tags that carry attributes are left
                // unchanged.
                body = body.replaceAll("<p>", "<p style=\"font-size:18px;\">");
                // Each image's ref text in the body becomes a placeholder showing the bundled
                // default.png. A matching script loads the real src and swaps it in once it
                // arrives; two images yield mypic0/obj0 and mypic1/obj1.
                for (int i=0;imgs != null && i<imgs.size();i++){
                    body = body.replace(imgs.get(i).getRef(), "<img id=\"mypic"+i+"\" src =\"file:///android_asset/default.png\" width =\"100%\" height=\"auto\" />");
                    script.append("var obj"+i+" = new Image();\n");
                    script.append("obj"+i+".onload=function(){\n");
                    script.append("document.getElementById(\"mypic"+i+"\").src=this.src;\n");
                    script.append("}\n");
                    // JSONObject.quote turns the src into an escaped JavaScript string literal.
                    script.append("obj"+i+".src = "+JSONObject.quote(imgs.get(i).getSrc())+";\n");
                }
                script.append("</script>\n");
                // The title is HTML-escaped but the body goes in as markup; as a format argument,
                // any % it holds is not read as a specifier.
                template = String.format(template, TextUtils.htmlEncode(String.valueOf(content.getTitle())),body);
                String html = template + script.toString();
                webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
