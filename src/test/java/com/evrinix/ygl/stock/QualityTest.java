/*
 * Tests quality-inspection reports for purchase CG20261205001 through the screens opened from the
 * home tile, checking the reports the server stores. A new report starts from the list's add
 * button, which leads to choosing the purchase and then its goods; the form checks its fields in a
 * fixed order and, once complete, sends the report and closes. Reports are stored with status "0",
 * and audit sets "1" and hides the row's delete button.
 */
package com.evrinix.ygl.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.R;
import com.evrinix.ygl.activity.MainActivity;
import com.evrinix.ygl.common.bean.FileUploadBean;
import com.evrinix.ygl.stock.activity.QualityAddActivity;
import com.evrinix.ygl.stock.activity.QualityDetailActivity;
import com.evrinix.ygl.stock.activity.QualityListActivity;
import com.evrinix.ygl.stock.activity.QualityProListActivity;
import com.evrinix.ygl.stock.activity.QualityPurListActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.data.EventMessage;

/** Quality inspection reports: writing one for a purchase with grades, parameters and photos; audit, detail, delete. */
public class QualityTest extends PurchaseTestSupport {
    /**
     * The purchase that the purchase chooser lists first and that every report here refers to.
     */
    private static final String SN = "CG20261205001";

    /**
     * Each save attempt reports the first missing field, the date before the goods. With grade
     * 一级果, 13.5 for the first parameter and an uploaded photo, the stored report holds all three
     * and the list then shows it.
     */
    @Test
    public void aReportIsWrittenForAPurchaseWithGradeParametersAndAPhoto() throws IOException {
        QualityListActivity list = openQuality(signIn("admin", "123456"));
        waitUntil("no report yet", () -> list.noDataView.getVisibility() == View.VISIBLE);
        QualityAddActivity add = newReport(list);
        click(add, R.id.tv_sure);
        assertEquals("请选择检查日期", lastToast());
        click(add, R.id.ll_check_date);
        // Confirming the date popup without changing anything accepts the date it opens on, which
        // is enough to pass the date check.
        click(popup().getContentView(), R.id.tv_sure);
        click(add, R.id.tv_sure);
        assertEquals("商品不能为空", lastToast());
        chooseGoods(add);
        click(listRow(add, 0), R.id.tv_quality_grade);
        pick("一级果");
        ListView params = listRow(add, 0).findViewById(R.id.lv_param);
        click(listRow(params, 0), R.id.tv_input_param);
        type("13.5");
        // Posts the gallery result as an EventBus message with code 200, the way the form is given
        // picked photos; the form then uploads the file itself.
        EventBus.getDefault().post(new EventMessage(200, photos(add, "apple.jpg")));
        RecyclerView pictures = add.findViewById(R.id.rv_pic_list);
        // The server keeps the upload under the name 1_apple.jpg, and the report's attach path is
        // upload/ followed by that name.
        waitUntil("the uploaded photo", () -> count(pictures) >= 1 && server.getFile("1_apple.jpg") != null);

        click(add, R.id.tv_sure);
        waitUntil("the report to be sent", add::isFinishing);
        Map<String, Object> report = last(server.store.table("quality_reports"));
        assertEquals(SN, report.get("purchase_sn"));
        assertEquals("0", report.get("status"));
        // products, param_list and attach are lists of maps in the stored report, so each level is
        // cast before it is read.
        Map<?, ?> product = (Map<?, ?>) ((List<?>) report.get("products")).get(0);
        assertEquals("一级果", product.get("grade_name"));
        assertEquals("13.5", ((Map<?, ?>) ((List<?>) product.get("param_list")).get(0)).get("param_value"));
        assertEquals("upload/1_apple.jpg", ((Map<?, ?>) ((List<?>) report.get("attach")).get(0)).get("pic_path"));
        RecyclerView reports = list.findViewById(R.id.rv_list);
        waitUntil("the report listed", () -> count(reports) == 1 && list.dataView.getVisibility() == View.VISIBLE);
    }

    /**
     * A report created by call is audited from its row, which hides the row's delete button. On
     * the detail, unauditing sets status back to "0" and brings delete back, and deleting empties
     * the table.
     */
    @Test
    public void aReportIsAuditedShownAndCannotThenBeDeleted() {
        MainActivity main = signIn("admin", "123456");
        call(main, "purchase.quality.add", "purchase_sn", SN, "examine_at", "2026-12-06", "arrival_temp", "4",
                "product_list", android.util.Base64.encodeToString("[{\"purchase_data_id\":\"1\",\"cate_id\":\"1\",\"grade_name\":\"二级果\",\"param_list\":[]}]"
                        .getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP));
        Map<String, Object> report = last(server.store.table("quality_reports"));
        QualityListActivity list = openQuality(main);
        RecyclerView reports = list.findViewById(R.id.rv_list);
        waitUntil("the report", () -> count(reports) == 1);
        row(reports, 0, R.id.tv_audit).performClick();
        confirm();
        waitUntil("the audit", () -> "1".equals(report.get("status")));
        waitUntil("the row audited", () -> row(reports, 0, R.id.tv_delete).getVisibility() == View.GONE);

        row(reports, 0, R.id.tv_see).performClick();
        QualityDetailActivity detail = next(list, QualityDetailActivity.class);
        waitUntil("the detail", () -> SN.equals(text(detail, R.id.tv_purchase_sn)));
        assertEquals("赣州果园", text(detail, R.id.tv_provider_name));
        assertEquals("二级果", text(listRow(detail, 0), R.id.tv_quality_grade));
        click(detail, R.id.tv_audit_back);
        confirm();
        waitUntil("the unaudit", () -> "0".equals(report.get("status")));
        waitUntil("the delete button", () -> detail.findViewById(R.id.tv_delete).getVisibility() == View.VISIBLE);
        click(detail, R.id.tv_delete);
        confirm();
        waitUntil("the delete", () -> server.store.table("quality_reports").isEmpty());
    }

    /**
     * Adding goods before a purchase is chosen raises 采购单号不能为空. Confirming the purchase chooser
     * with nothing selected raises 请选择采购单 and keeps the chooser open.
     */
    @Test
    public void aReportNeedsAPurchaseAndGoodsChosen() {
        QualityListActivity list = openQuality(signIn("admin", "123456"));
        click(list, R.id.iv_add);
        QualityAddActivity add = next(list, QualityAddActivity.class);
        click(add, R.id.tv_add);
        assertEquals("采购单号不能为空", lastToast());
        click(add, R.id.ll_select_purchase);
        QualityPurListActivity purchases = next(add, QualityPurListActivity.class);
        click(purchases, R.id.tv_sure);
        assertEquals("请选择采购单", lastToast());
        assertFalse(purchases.isFinishing());
    }

    // ----------------------------------------------------------------------------------------

    /** The quality reports, opened by the "质检" tile of the home screen. */
    private QualityListActivity openQuality(MainActivity main) {
        click(main, R.id.ll_check);
        return next(main, QualityListActivity.class);
    }

    /**
     * Selecting the first row and confirming closes the chooser and fills the purchase number and
     * provider into the form.
     */
    private QualityAddActivity newReport(QualityListActivity list) {
        click(list, R.id.iv_add);
        QualityAddActivity add = next(list, QualityAddActivity.class);
        click(add, R.id.ll_select_purchase);
        QualityPurListActivity purchases = next(add, QualityPurListActivity.class);
        row(purchases.findViewById(R.id.rv_list), 0, R.id.ll_root).performClick();
        click(purchases, R.id.tv_sure);
        assertTrue(purchases.isFinishing());
        assertEquals(SN, text(add, R.id.tv_purchase_number));
        assertEquals("赣州果园", text(add, R.id.tv_provider_name));
        return add;
    }

    /**
     * The goods chooser works the same way; the wait covers the form's list filling with the
     * single chosen line.
     */
    private void chooseGoods(QualityAddActivity add) {
        click(add, R.id.tv_add);
        QualityProListActivity goods = next(add, QualityProListActivity.class);
        row(goods.findViewById(R.id.rv_list), 0, R.id.ll_root).performClick();
        click(goods, R.id.tv_sure);
        assertTrue(goods.isFinishing());
        waitUntil("the chosen goods", () -> ((ListView) add.findViewById(R.id.lv_data)).getAdapter().getCount() == 1);
    }

    /** Pictures as the gallery hands them back (code 200 with the chosen files). */
    private ArrayList<FileUploadBean> photos(QualityAddActivity add, String name) throws IOException {
        // The file holds only a short text, enough for the upload the first test checks.
        File file = new File(add.getCacheDir(), name);
        Files.write(file.toPath(), "jpeg".getBytes(StandardCharsets.UTF_8));
        FileUploadBean bean = new FileUploadBean();
        bean.setName(name);
        bean.setUrl("file://" + file.getAbsolutePath());
        ArrayList<FileUploadBean> list = new ArrayList<>();
        list.add(bean);
        return list;
    }
}
