package com.fenralia.app.appfactory.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.model.activity.BaseBackActivity;

import java.util.Locale;

/**
 * 语言选择（is_bird_language 为 "1" 的版本）：在包内配置的语言（current_language）与简体中文之间切换，
 * 选择保存在 AppConfig 中，FragmentActivityBase 据此设置界面语言，选择后重新进入应用
 */
public class LanguageChooseActivity extends BaseBackActivity {
    private static final String CHINESE = "zh_CN";

    @Override
    public int getLayoutResID() {
        return R.layout.activity_language_choose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.language_choose);
        final String[] codes = {getResources().getString(R.string.current_language), CHINESE};
        String[] names = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            String[] parts = codes[i].split("_");
            Locale locale = new Locale(parts[0], parts[1]);
            names[i] = locale.getDisplayName(locale);
        }
        ListView listView = findViewById(R.id.language_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        AppConfig appConfig = new AppConfig(this);
        String current = appConfig.getAppLanguage();
        listView.setItemChecked(CHINESE.equals(current) ? 1 : 0, true);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            appConfig.setAppLanguage(codes[position]);
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            finish();
        });
    }
}
