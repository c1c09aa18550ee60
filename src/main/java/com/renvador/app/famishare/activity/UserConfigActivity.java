/*
 * Shows the member config and the general config as formatted JSON, one above the other, separated
 * by a dashed divider line.
 */
package com.renvador.app.famishare.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiConfig;
import com.renvador.app.bean.FamiMemberConfig;
import com.renvador.app.famishare.R;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.LogUtil;

public class UserConfigActivity extends BaseActivity {
    protected TextView configText;

    private String memberConfigJson = "";
    private String configJson = "";

    private void initViews() {
        configText = (TextView) findViewById(R.id.text_config);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_config);

        initViews();

        // Both configs are serialised with the shared Gson instance, then pretty-printed by
        // LogUtil.formatJson for display.
        memberConfigJson = GsonHolder.getGson().toJson(FamiMemberConfig.getConfig());
        configJson = GsonHolder.getGson().toJson(FamiConfig.getConfig());

        configText.setText(LogUtil.formatJson(memberConfigJson));
        // append keeps the member config text on top and adds the general config below the
        // divider.
        configText.append("\n----------------------------------------------------------\n" + LogUtil.formatJson(configJson));
    }
}
