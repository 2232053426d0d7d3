/*
 * Builds a popup with one button per entry in the activity's subMenus, wraps the buttons into
 * centred horizontal rows by a width estimate, and reports the chosen entry back. onCreate lays
 * out the buttons. A click copies the entry's product name into subMenuButton and its id into
 * selectedProductId, then dismisses. onDismiss calls the activity's onSubMenuDismissed.
 */
package com.zalvafen.video.cctv3;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.util.Logger;
import com.zalvafen.video.cctv3.view.BasePopupWindow;

class SearchSubMenuPopupWindow extends BasePopupWindow implements View.OnClickListener {

    /**
     * Screen width in pixels, read in onCreate; every wrap and padding decision below is scaled
     * from it.
     */
    private int screenWidth;
    final SearchActivity activity;

    public SearchSubMenuPopupWindow(SearchActivity activity, View parent) {
        super(parent);
        this.activity = activity;
        Logger.info(activity.tag, "SubMenuPopupWindow --> Constructor");
    }

    /**
     * 计算当前行所有添加控件的宽度，用来定位（居中等操作）
     *
     * @param rows 当前行
     * @return 当前行的总宽度
     */
    private int measureLineWidth(ViewGroup rows) {
        int totalWidth = 0;
        View temp = null;
        // Counting stops at the first child that is not a Button.
        for (int t = 0, tl = rows.getChildCount(); t < tl; t++) {
            temp = rows.getChildAt(t);
            if (temp instanceof Button) {
                // Each button counts as 2.2 times its measured width, and the compound assignment
                // truncates each running sum to int. Two 100 px buttons give 220 then 440, so a
                // row is judged full well before its buttons fill it.
                totalWidth += ((Button) temp).getMeasuredWidth() * 2.2;
            } else
                break;
        }

        Logger.verbose(activity.tag, "Line Measure Widths = " + totalWidth);
        return totalWidth;
    }

    @Override
    protected void onCreate() {
        Logger.info(activity.tag, "SubMenuPopupWindow --> onCreate");
        screenWidth = AppUtils.getScreenWidth(contentView.getContext());
        ViewGroup menuLayout = (ViewGroup) ((LayoutInflater) contentView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_sub_menu, null);
        // Drops any children the layout resource declared, so the popup holds only the rows built
        // below.
        menuLayout.removeAllViews();

        // 每行都是水平向布局，每行的子控件直接添加即可
        LayoutParams rowLp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        LayoutParams btnLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Each button gets a left margin of one ninetieth of the screen width, for example 8 px on
        // a 720 px screen.
        btnLp.setMargins(screenWidth / 90, 0, 0, 0);

        int subMenuCount = 0;
        boolean addLine = false;
        int line = 0;
        Logger.info(activity.tag, "ScreenWidth = " + screenWidth);

        Button btn = null;
        LinearLayout rows = null;
        subMenuCount = activity.subMenus.size();
        int btnWidth = 0;
        for (int i = 0; i < subMenuCount; i++) {
            line = menuLayout.getChildCount();
            // 根据元素数据创建按钮对象
            btn = new Button(contentView.getContext());
            btn.setText(activity.subMenus.get(i).getProductName());
            btn.setTextColor(contentView.getContext().getResources().getColor(R.color.black));
            btn.setBackgroundResource(R.drawable.btn_seach_category_bg);
            btn.setGravity(Gravity.CENTER);
            btn.setTextSize(12.5f);
            btn.setTextColor(Color.WHITE);
            btn.setTag(i);
            // measure(0, 0) passes unspecified specs, which gives the button's natural width
            // before it is attached; the wrap test needs that width.
            btn.measure(0, 0);
            btn.setOnClickListener(this);
            btnWidth = btn.getMeasuredWidth();
            // Only the last row is tested. On a 720 px screen, a row of two 100 px buttons weighs
            // 440 and leaves 280, so a 150 px button joins it while a 300 px button starts a new
            // row.
            if (line > 0 && menuLayout.getChildAt(line - 1) instanceof LinearLayout) {
                // 测量并记录处理当前行之前行的所有元素的宽度
                rows = (LinearLayout) menuLayout.getChildAt(line - 1);
                int currLineTextWidth = measureLineWidth(rows);

                Logger.verbose(activity.tag, "btnWidth = " + btnWidth + "; Text = " + btn.getText().toString());
                Logger.verbose(activity.tag, "ScreenWidth - linetextwidth = " + (screenWidth - currLineTextWidth));

                if (btnWidth > (screenWidth - currLineTextWidth)) {
                    addLine = true;
                    rows = null;
                } else
                    addLine = false;

            }

            Logger.verbose(activity.tag, "addLine = " + addLine);
            // line is 0 only for the first button, which always opens a row. Incrementing line
            // keeps the alignment pass below covering the new row.
            if (line <= 0 || addLine) {
                // 新建一行
                rows = new LinearLayout(contentView.getContext());

                // 设置每行的属性
                rows.setOrientation(LinearLayout.HORIZONTAL);
                rows.setGravity(Gravity.CENTER);
                rows.setBackgroundResource(R.drawable.search_sub_category);
                rows.setPadding(0, 5, 0, 5);
                menuLayout.addView(rows, rowLp);
                line++;
            }

            // rows is either the row just created or the last row that passed the wrap test.
            rows.addView(btn, btnLp);
        }

        // 未占满的行改为靠左对齐
        for (int i = 0; i < line; i++) {
            // Rows use the same 2.2 weighting. With integer division, a row under 684 of 720 px
            // gets a left padding of screenWidth / 45, 16 px, and left gravity instead of
            // centring.
            if (menuLayout.getChildAt(i) instanceof LinearLayout) {
                rows = (LinearLayout) menuLayout.getChildAt(i);
                int lineTextwidth = measureLineWidth(rows);
                // 判断当前行的宽度是否小于屏幕宽度 19/20 的比率
                if (lineTextwidth < screenWidth / 20 * 19) {
                    rows.setPadding(screenWidth / 45, 5, 0, 5);
                    rows.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
            }
        }
        setContentView(menuLayout);
    }

    @Override
    protected void onDismiss() {
        // Runs on every dismissal, including the one that follows a button click.
        activity.onSubMenuDismissed();
        super.onDismiss();
    }

    @Override
    public void onClick(View v) {
        // Setting selected Sub Menu
        if (v instanceof Button) {
            // The tag is the button's subMenus index set in onCreate; subMenus must not have
            // changed since then, or get may pick another entry or throw.
            int clickIdx = Integer.parseInt(((Button) v).getTag().toString());
            activity.subMenuButton.setText(activity.subMenus.get(clickIdx).getProductName());
            activity.selectedProductId = activity.subMenus.get(clickIdx).getProductId();
        }
        // Any click dismisses the popup; a non-Button view leaves the selection unchanged.
        dismiss();
    }

}
