/*
 * Lists the languages held by Language as a single-choice list and checks the current one. A tap
 * saves the picked code in AppConfig and restarts the app from its launch activity in a fresh
 * task.
 */
package com.fenralia.app.appfactory.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.reslib.model.Language;

import java.util.ArrayList;
import java.util.List;

/**
 * 语言选择（is_bird_language 为 "1" 的版本）：列出 Language 中的语言（简体中文、哈萨克语、维吾尔语），
 * 选择的 "语言_国家" 保存在 AppConfig 中，FragmentActivityBase 据此设置界面语言，选择后重新进入应用
 */
public class LanguageChooseActivity extends BaseBackActivity {
    @Override
    public int getLayoutResID() {
        return R.layout.activity_language_choose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.language_choose);
        Language language = new Language(this);
        // Keys and values come from the same unchanged map, so they iterate in matching order. Row
        // i in names therefore belongs to codes.get(i).
        final List<String> codes = new ArrayList<>(language.getLanguageMap().keySet());
        List<String> names = new ArrayList<>(language.getLanguageMap().values());
        ListView listView = findViewById(R.id.language_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        AppConfig appConfig = new AppConfig(this);
        // The current language is matched against the display names, not the codes. indexOf gives
        // -1 when it is not among them.
        listView.setItemChecked(names.indexOf(language.getCurrentLanguage()), true);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            appConfig.setAppLanguage(codes.get(position));
            // The launch intent can be null. With NEW_TASK and CLEAR_TASK the existing task is
            // cleared, so every screen is created again with the newly saved language.
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            // Runs even when no launch intent was found, in which case the choice is saved but the
            // app is not restarted.
            finish();
        });
    }
}
