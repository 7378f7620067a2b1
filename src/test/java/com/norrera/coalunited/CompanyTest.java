/*
 * Robolectric UI tests for the staff screens, the company information screen and the supplier
 * directory, run against a stub server. Each test reaches its screen from the me tab through
 * helpers: openStaff waits for the staff list request and a rendered row, and openDetailIn clicks
 * a row and waits for the member's detail request. Tests then click views and assert on toasts,
 * view state and the requests the app sent, matched by waitForRequest and counted by count.
 * Screens started for a result are launched by hand with start, and their result is handed back
 * through receiveResult.
 */
package com.norrera.coalunited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norrera.coalunited.base.MyApp;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.me.activity.CmyInfoActivity;
import com.norrera.coalunited.me.activity.EditCmyIntroActivity;
import com.norrera.coalunited.me.activity.EditTraderActivity;
import com.norrera.coalunited.me.activity.TradersManagerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** H1–H9: staff, company information and the supplier directory, from the me tab. */
public class CompanyTest extends AppTest {

    // H1
    @Test
    public void staffListShowsNamesAndRoles() {
        Activity staff = openStaff();
        View root = root(staff);
        // Both role labels must appear among the list rows, and the phone check confirms that a
        // row shows its member's login number.
        assertTrue(findText(root, "管理员") != null && findText(root, "采购员") != null);
        assertTrue(findText(root, "13800001002") != null);
    }

    // H2
    @Test
    public void staffDetailShowsStateAndRoles() {
        Activity detail = openStaffDetail("李娜");
        assertEquals("可登录", text(detail, R.id.stateText));
        ViewGroup roles = detail.findViewById(R.id.flowLayout);
        // The role chips are added only after the detail request answers, so the test waits for
        // all three before reading which of them are selected.
        waitFor(() -> roles.getChildCount() == 3);
        assertTrue(roles.getChildAt(0).isSelected() && roles.getChildAt(1).isSelected());
        assertFalse(roles.getChildAt(2).isSelected());
    }

    // H3
    @Test
    public void addingAStaffMemberSendsNamePhoneAndRoles() {
        Activity staff = openStaff();
        // The title button is pressed only once AccountMgr holds a company id, so the add screen
        // opens after the account data has arrived.
        waitFor(() -> !AccountMgr.getCompanyID().isEmpty());
        click(titleButton(staff));
        // The started intent is only recorded and not launched, so the add screen is started from
        // it by hand on the next line.
        Intent intent = nextStarted(staff);
        assertTrue(intent.getBooleanExtra("isAdd", false));
        Activity add = start(EditTraderActivity.class, intent);
        // Even in add mode the editor requests a user detail, here with companyUserId 1001, and
        // its role chips appear after that answer.
        waitForRequest("GET /gyl-mall-web/company/user/detail", "query=companyUserId=1001");
        ViewGroup roles = add.findViewById(R.id.flowLayout);
        waitFor(() -> roles.getChildCount() == 3);
        assertFalse(roles.getChildAt(0).isSelected());
        // Validation runs in a fixed order: an empty name, then a phone that is too short (7
        // digits), then no role selected. Each failure shows its own toast and sends nothing,
        // which the zero count of create requests confirms.
        click(add.findViewById(R.id.saveText));
        assertEquals("请输入姓名", lastToast());
        type(R.id.nameText, "张伟");
        type(R.id.phoneText, "1390000");
        click(add.findViewById(R.id.saveText));
        assertEquals("请输入正确的手机号", lastToast());
        type(R.id.phoneText, "13900000009");
        click(add.findViewById(R.id.saveText));
        assertEquals("请至少分配一个角色", lastToast());
        assertEquals(0, count("company/user/create"));
        // Selecting the second chip alone is what puts role id 22 into roleIdList in the create
        // body.
        click(roles.getChildAt(1));
        click(add.findViewById(R.id.saveText));
        waitForRequest("POST /gyl-mall-web/company/user/create", "\"loginName\":\"13900000009\"",
                "\"userName\":\"张伟\"", "\"roleIdList\":[\"22\"]");
        waitFor(() -> "添加成功".equals(lastToast()));
        assertTrue(add.isFinishing());
        // After a successful add, the list is asked again, so there are at least two list
        // requests: the first load and the refresh.
        waitFor(() -> count("company/user/list") >= 2);
    }

    // H4
    @Test
    public void editingAStaffMemberSendsTheChangesAndShowsTheName() {
        Activity detail = openStaffDetail("李娜");
        waitFor(() -> ((ViewGroup) detail.findViewById(R.id.flowLayout)).getChildCount() == 3);
        click(detail.findViewById(R.id.reviseText));
        // The edit screen is started for a result, and ShadowActivity records its intent so that
        // the result can be routed back later.
        ShadowActivity.IntentForResult toEdit = shadowOf(detail).getNextStartedActivityForResult();
        Activity edit = start(EditTraderActivity.class, toEdit.intent);
        EditText name = edit.findViewById(R.id.nameText);
        assertEquals("李娜", name.getText().toString());
        // The phone field is locked when editing, yet the update still sends the unchanged
        // loginName alongside the new name and the member's roles 21 and 22.
        assertFalse(edit.findViewById(R.id.phoneText).isEnabled());
        name.setText("李娜娜");
        click(edit.findViewById(R.id.saveText));
        waitForRequest("POST /gyl-mall-web/company/user/update", "\"companyUserId\":\"102\"",
                "\"userName\":\"李娜娜\"", "\"loginName\":\"13800001002\"", "\"roleIdList\":[\"21\",\"22\"]");
        waitFor(edit::isFinishing);
        // Clearing the recorded requests makes the later waitForRequest match only a detail
        // request made after the result returns, not the one made when the detail first opened.
        StubServer.REQUESTS.clear();
        // Delivering the editor's result code and intent by hand triggers the detail's result
        // handling, which updates the shown name and reloads the member.
        shadowOf(detail).receiveResult(toEdit.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("李娜娜", text(detail, R.id.nameText));
        waitForRequest("GET /gyl-mall-web/company/user/detail", "query=companyUserId=102");
    }

    // H5
    @Test
    public void disablingLoginSendsTheStateAndShowsIt() {
        Activity detail = openStaffDetail("李娜");
        click(detail.findViewById(R.id.abortText));
        // The disable request sends disable=1 for member 102. The state text and the button label
        // both flip only after the answer arrives.
        waitForRequest("GET /gyl-mall-web/company/user/disable", "query=id=102&disable=1");
        waitFor(() -> "禁止登录".equals(text(detail, R.id.stateText)));
        assertEquals("设为可登录", text(detail, R.id.abortText));
    }

    // H6
    @Test
    public void deletingAStaffMemberAsksFirst() {
        Activity detail = openStaffDetail("李娜");
        click(titleButton(detail));
        // Delete first shows a confirm dialog, and the delete request goes out only after its
        // positive button is pressed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        click(confirm.findViewById(R.id.tv_positive));
        waitForRequest("GET /gyl-mall-web/company/user/delete", "query=id=102");
        waitFor(() -> "删除成功".equals(lastToast()));
        assertTrue(detail.isFinishing());
    }

    // H6: the administrator can be neither deleted, edited nor disabled
    @Test
    public void theAdministratorIsKeptAsIs() {
        Activity detail = openStaffDetail("王建国");
        // For the administrator, revise and abort are INVISIBLE rather than GONE, and the delete
        // button only shows a toast, so no delete request is ever sent.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.reviseText).getVisibility());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.abortText).getVisibility());
        click(titleButton(detail));
        assertEquals("不可删除当前角色", lastToast());
        assertEquals(0, count("company/user/delete"));
    }

    // H7
    @Test
    public void companyInformationShowsTheDetail() {
        Activity info = follow(meEntry("企业信息"));
        // The introduction is filled in after the detail request answers, so the test waits on it
        // before reading the other fields.
        waitFor(() -> text(info, R.id.introductText).startsWith("公司主要从事电煤采购"));
        assertEquals("太原恒泰能源有限公司", text(info, R.id.tv_company_name));
        assertEquals("91140105MA0K8XYZ3P", entryValue(root(info), "统一社会信用代码"));
        assertEquals("9558800200123456789", entryValue(root(info), "电子托管账户账号"));
    }

    // H8
    @Test
    public void editingTheIntroductionSendsItAndShowsIt() {
        CmyInfoActivity info = follow(meEntry("企业信息"));
        // The private company field is read by reflection, so the title button is pressed only
        // after the detail has loaded.
        waitFor(() -> field(info, "company") != null);
        click(titleButton(info));
        ShadowActivity.IntentForResult toEdit = shadowOf(info).getNextStartedActivityForResult();
        // The introduction editor is started with request code 100, and the same intent is reused
        // when its result is delivered back.
        assertEquals(100, toEdit.requestCode);
        Activity edit = start(EditCmyIntroActivity.class, toEdit.intent);
        EditText intro = edit.findViewById(R.id.recommedText);
        assertTrue(intro.getText().toString().startsWith("公司主要从事电煤采购"));
        // Whitespace alone counts as empty: save shows a toast and sends no companyRecommed
        // request.
        intro.setText("  ");
        click(edit.findViewById(R.id.saveText));
        assertEquals("请输入公司介绍", lastToast());
        assertEquals(0, count("companyRecommed"));
        // Leading and trailing spaces are trimmed before sending, so the body carries the text
        // without them, and the info screen shows that trimmed text.
        intro.setText(" 主营动力煤 ");
        click(edit.findViewById(R.id.saveText));
        waitForRequest("POST /gyl-mall-web/company/companyRecommed", "body={\"recommed\":\"主营动力煤\"}");
        waitFor(edit::isFinishing);
        shadowOf(info).receiveResult(toEdit.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("主营动力煤", text(info, R.id.introductText));
    }

    // H9
    @Test
    public void supplierDirectoryListsTheSuppliers() {
        login();
        // The only permission granted is the supplier-view permission, and it is set after
        // login().
        MyApp.setPermissions("sale:supplier:view;");
        Activity suppliers = follow(openMe("供应商目录"));
        // The directory asks for page 1 with a limit of 1000, so all suppliers arrive in a single
        // page.
        waitForRequest("POST /gyl-mall-web/company/saleSupplierList", "\"page\":1", "\"limit\":1000");
        View root = root(suppliers);
        waitFor(() -> findText(root, "陕西榆林宏达煤炭运销有限公司") != null);
        assertTrue(findText(root, "联系人：赵志刚") != null && findText(root, "联系电话：13900002001") != null);
    }

    // H3–H6: the staff screens' actions that need a permission the user lacks
    @Test
    public void staffKeepTheirPermissions() {
        String noPermission = app().getString(R.string.click_no_permission);
        login();
        // With only the view permission, the list and the detail still open, but add, revise,
        // abort and delete each show the no-permission toast instead.
        MyApp.setPermissions("company:user:view;");
        Activity staff = start(TradersManagerActivity.class);
        click(titleButton(staff));
        assertEquals(noPermission, lastToast());
        // Pressing add without permission must start no activity at all.
        assertNull(shadowOf(staff).getNextStartedActivity());
        Activity detail = openDetailIn(staff, "李娜");
        for (int id : new int[]{R.id.reviseText, R.id.abortText}) {
            // Toasts are reset before each click, so that an identical toast from the previous
            // click cannot satisfy the assertion.
            ShadowToast.reset();
            click(detail.findViewById(id));
            assertEquals(noPermission, lastToast());
        }
        ShadowToast.reset();
        click(titleButton(detail));
        assertEquals(noPermission, lastToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
        // Neither a disable nor a delete request may have been sent by any of the refused actions.
        assertEquals(0, count("/disable") + count("/delete"));
    }

    /** Me tab → 系统设置 → 员工管理, once the list has loaded. */
    static Activity openStaff() {
        Activity settings = follow(meEntry("系统设置"));
        clickText(root(settings), "员工管理");
        Activity staff = follow(settings);
        // The list asks for page 1 with 20 rows; waiting for a known name afterwards ensures the
        // adapter has bound rows before callers search them.
        waitForRequest("GET /gyl-mall-web/company/user/list", "query=page=1&limit=20");
        View root = root(staff);
        waitFor(() -> findText(root, "李娜") != null);
        return staff;
    }

    /**
     * Opens the staff list and then the named member's detail, for tests that begin on a detail
     * screen.
     */
    static Activity openStaffDetail(String name) {
        return openDetailIn(openStaff(), name);
    }

    /** Clicks the staff row with the given name and opens its detail, waiting for the roles request. */
    static Activity openDetailIn(Activity staff, String name) {
        View root = root(staff);
        waitFor(() -> findText(root, name) != null);
        RecyclerView rv = staff.findViewById(R.id.recyclerView);
        View row = findText(root, name);
        while (row.getParent() != rv) row = (View) row.getParent();
        click(row);
        Activity detail = follow(staff);
        assertEquals(name, text(detail, R.id.nameText));
        // Only the query prefix is matched, so a detail request for any member id satisfies the
        // wait.
        waitForRequest("GET /gyl-mall-web/company/user/detail", "query=companyUserId=");
        return detail;
    }

    /** The clickable part of the title's right button. */
    static View titleButton(Activity activity) {
        // Searches the support fragments for the TitleFragment and reads its private rightButton
        // by reflection. The button's view is the icon, and the click is handled by its parent.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof TitleFragment) {
                View icon = ((TitleFragment.TitleButton) field(f, "rightButton")).view;
                return (View) icon.getParent();
            }
        }
        // Fails the test if the activity hosts no TitleFragment.
        throw new AssertionError("no title");
    }
}
