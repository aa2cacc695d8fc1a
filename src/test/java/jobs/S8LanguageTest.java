/*
 * Switches the language to simplified Chinese in the General settings and checks the new locale
 * plus translated text on the menu, quotes and trade screens.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Checkable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class S8LanguageTest extends AppRun {

    @Test
    public void s8ChineseIsAppliedOnChange() throws InterruptedException {
        logIn();
        openSetting("General");
        tap("k8");
        Screen.click(activity, "简体中文");
        Screen.click(activity, "Save");
        shows("设置", "通用");
        // Checks the first locale of the resource configuration, so the saved choice must reach
        // the resources and not only the labels.
        assertEquals("zh-CN", activity.getResources().getConfiguration().getLocales().get(0).toLanguageTag());
        Screen.back(activity);
        // The absence of the English "Deposit" shows that the menu was rebuilt in the new
        // language.
        assertFalse(shows("入金", "出金").contains("Deposit"));
        Screen.click(activity, "行情");
        shows("自选", "价格");
        Screen.click(activity, "交易");
        shows("持仓", "新订单");
        // Reads the text of view mx on the trade screen.
        assertEquals("撤单", ((android.widget.TextView) Screen.find(activity, "mx")).getText().toString());
    }
}
