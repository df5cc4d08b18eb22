/*
 * Full-screen popup with a two-column grid of subject icons from which one subject is picked. show
 * fills the grid from one of two fixed tables chosen by the configured grade, marks the entry
 * whose index equals the value stored under the askxueba-title-kemu database key, and animates in
 * at the anchor's bottom edge. Picking an entry starts the animated hide, writes that entry's
 * index under the same key and then calls the SubjectSelectListener. hide only starts the outgoing
 * animations; dismissal is left to the PopupHideAnimationListener attached to the slide-out
 * animation.
 */
package com.dralera.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dralera.android.AppContext;
import com.dralera.android.model.IconEntry;
import com.dralera.android.storage.Database;
import com.dralera.android.util.LogUtils;
import com.dralera.android.util.ScreenUtils;
import com.dralera.lib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SubjectPopup extends PopupWindow implements AdapterView.OnItemClickListener {

    /**
     * Grid adapter over its own list of entries. selectedIndex is a subject index, not a grid
     * position, and getView compares it with each entry's getIndex.
     */
    final class SubjectAdapter extends BaseAdapter {
        /**
         * Caches one cell's child views on the cell's tag, so a recycled cell skips the
         * findViewById lookups.
         */
        final class ViewHolder {
            private ImageView icon;
            private LinearLayout layout;
            private SizeAdjustingTextView label;
        }

        private final ArrayList<IconEntry> items = new ArrayList<IconEntry>();
        private final Context adapterContext;
        private int selectedIndex;

        public SubjectAdapter(Context context) {
            adapterContext = context;
        }

        /**
         * Replaces the contents with data. A negative iconIndex falls back to 0, which in both
         * tables is the index of the last entry, the one with the all_item drawable.
         */
        public final void setItems(ArrayList<IconEntry> data, int iconIndex) {
            items.removeAll(items);
            items.addAll(data);

            if (iconIndex >= 0) {
                selectedIndex = iconIndex;
            } else {
                selectedIndex = 0;
            }
        }

        // An odd item count is padded with one empty cell to fill the two-column grid
        @Override
        public final int getCount() {
            // Ten entries give ten cells; nine would give ten, with the tenth left blank.
            if (items.size() % 2 == 0) {
                return items.size();
            } else {
                return items.size() + 1;
            }
        }

        /**
         * The real number of entries without padding; onItemClick uses it to recognise the blank
         * cell.
         */
        public final int itemCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            // Valid only below itemCount(). onItemClick returns before reaching this for the
            // padding position.
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Positions double as ids, because the list has no stable keys of its own.
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(adapterContext).inflate(R.layout.item_subject, null);
                holder.layout = ((LinearLayout) convertView.findViewById(R.id.layout));
                holder.icon = ((ImageView) convertView.findViewById(R.id.iv));
                holder.label = ((SizeAdjustingTextView) convertView.findViewById(R.id.tv));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // adapter is the outer field, which holds this same instance, so this matches the
            // padding position equal to items.size().
            if (position == adapter.items.size()) {
                // The padding cell gets a white background and a white image and no text, so it
                // reads as empty.
                holder.layout.setBackgroundResource(R.color.white);
                holder.label.setText("");
                holder.icon.setImageResource(R.color.white);
            } else {
                IconEntry entry = (IconEntry) items.get(position);
                // The entry whose index matches the stored subject gets the chosen text color; the
                // others get the selector background and the normal text color list.
                if (selectedIndex == entry.getIndex()) {
                    holder.label.setTextColor(adapterContext.getResources().getColorStateList(R.color.tpuw_choose_text_color));
                } else {
                    holder.layout.setBackgroundResource(R.drawable.titlepopup_selector);
                    holder.label.setTextColor(adapterContext.getResources().getColorStateList(R.color.titlepopup_text_color_selector));
                }
                holder.label.setText(entry.getIconName());
                holder.icon.setImageResource(entry.getIconId());
            }
            return convertView;
        }
    }

    /**
     * Optional. It is called only after the chosen index has been written to the database.
     */
    private SubjectSelectListener selectListener;

    /**
     * onSelect receives no arguments; the choice is already stored under the askxueba-title-kemu
     * key when it runs.
     */
    public interface SubjectSelectListener {
        public void onSelect();
    }

    private final Context context;
    /**
     * anchorRect and anchorLocation are reused by each show call to hold the anchor's screen
     * position.
     */
    private final Rect anchorRect = new Rect();
    private final int[] anchorLocation = new int[2];
    /**
     * Set from ScreenUtils.getScreenWidth; show subtracts half the popup width from it to get the
     * x position.
     */
    private final int screenCenterX;
    private final int popupHeight = 0;
    private final int screenHeight;
    private View gridContainer;
    private View backgroundLayout;
    private ArrayList<IconEntry> subjectList = null;
    private SubjectAdapter adapter = null;
    private GridView gridView = null;
    /**
     * Handler() binds to the looper of the thread that runs the constructor, so the popup has to
     * be built on a thread with a looper.
     */
    final Handler handler = new Handler();

    /**
     * The byte parameter is ignored; the public constructor delegates here with 0.
     */
    private SubjectPopup(Context paramContext, byte paramByte) {
        super(paramContext);
        this.context = paramContext;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        this.screenCenterX = ScreenUtils.getScreenWidth(this.context);
        this.screenHeight = ScreenUtils.getScreenHeight(this.context);
        // -1 is MATCH_PARENT, so the popup window covers the whole screen, and the dimmed
        // background layout receives taps outside the grid.
        setWidth(-1);
        setHeight(-1);
        setBackgroundDrawable(new BitmapDrawable());
        // On first construction, gridView, subjectList and adapter are all still null, so each
        // block runs once and builds the grid, its listeners and the content view.
        if (gridView == null) {
            backgroundLayout = LayoutInflater.from(this.context).inflate(R.layout.titlepopup, null);
            gridContainer = backgroundLayout.findViewById(R.id.backgraoudView);
            gridView = (GridView) backgroundLayout.findViewById(R.id.gridview);
            gridView.setCacheColorHint(0);
            gridView.setBackgroundResource(R.color.white);
            gridView.setFocusableInTouchMode(true);
            gridView.setFocusable(true);
            gridView.setSelector(R.drawable.titlepopup_selector);
            // Two columns match the adapter's padding of odd counts to an even number of cells.
            gridView.setNumColumns(2);
            gridView.setVerticalScrollBarEnabled(false);
            gridView.setHorizontalScrollBarEnabled(false);
            gridView.setOnItemClickListener(this);
            // Taps on the background layout and on the grid container both start the animated
            // hide; taps on grid cells go to onItemClick instead.
            backgroundLayout.setOnClickListener(new PopupCloseClickListener(this));
            gridContainer.setOnClickListener(new PopupBackgroundClickListener(this));
            setContentView(backgroundLayout);
        }
        if (subjectList == null) {
            subjectList = new ArrayList<IconEntry>();
        }
        if (adapter == null) {
            adapter = new SubjectAdapter(this.context);
            gridView.setAdapter(adapter);
        }
        // Applies the window flags and size set above to the popup.
        update();
    }

    public SubjectPopup(Context paramContext) {
        this(paramContext, (byte) 0);
    }

    /**
     * The order here is the order of the cells, two per row. Both tables hold ten entries, an even
     * count, so the grid gets no padding cell.
     */
    private final IconEntry[] allSubjectsForGrade1 = new IconEntry[] { new IconEntry("shuxue", R.drawable.shuxue_item, R.drawable.shuxue_item, "数学", 1), new IconEntry("yuwen", R.drawable.yuwen_item, R.drawable.yuwen_item, "语文", 11), new IconEntry("yingyu", R.drawable.yingyu_item, R.drawable.yingyu_item, "英语", 12), new IconEntry("wuli", R.drawable.wuli_item, R.drawable.wuli_item, "物理", 5), new IconEntry("huaxue", R.drawable.huaxue_item, R.drawable.huaxue_item, "化学", 6), new IconEntry("shengwu", R.drawable.shengwu_item, R.drawable.shengwu_item, "生物", 16), new IconEntry("lishi", R.drawable.lishi_item, R.drawable.lishi_item, "历史", 13), new IconEntry("dili", R.drawable.dili_item, R.drawable.dili_item, "地理", 15), new IconEntry("zhengzhi", R.drawable.zhengzhi_item, R.drawable.zhengzhi_item, "政治", 14), new IconEntry("quanbu", R.drawable.all_item, R.drawable.all_item, "全部", 0) };
    private final IconEntry[] allSubjectsForGrade2 = new IconEntry[] { new IconEntry("shuxue", R.drawable.shuxue_item, R.drawable.shuxue_item, "数学", 2), new IconEntry("yuwen", R.drawable.yuwen_item, R.drawable.yuwen_item, "语文", 7), new IconEntry("yingyu", R.drawable.yingyu_item, R.drawable.yingyu_item, "英语", 8), new IconEntry("wuli", R.drawable.wuli_item, R.drawable.wuli_item, "物理", 3), new IconEntry("huaxue", R.drawable.huaxue_item, R.drawable.huaxue_item, "化学", 4), new IconEntry("lishi", R.drawable.lishi_item, R.drawable.lishi_item, "历史", 9), new IconEntry("zhengzhi", R.drawable.zhengzhi_item, R.drawable.zhengzhi_item, "政治", 10), new IconEntry("shengwu", R.drawable.shengwu_item, R.drawable.shengwu_item, "生物", 17), new IconEntry("dili", R.drawable.dili_item, R.drawable.dili_item, "地理", 18), new IconEntry("quanbu", R.drawable.all_item, R.drawable.all_item, "全部", 0) };
    /**
     * Fixed-size views over the arrays, used only as sources for addAll in show.
     */
    private final List<IconEntry> subjectsGrade1List = Arrays.asList(allSubjectsForGrade1);
    private final List<IconEntry> subjectsGrade2List = Arrays.asList(allSubjectsForGrade2);

    public final void show(View anchor) {
        // The configured grade selects which subject list is shown.
        subjectList.removeAll(subjectList);
        // Any grade other than 1 falls back to the second table.
        if (AppContext.config.getGrade() == 1) {
            subjectList.addAll(subjectsGrade1List);
        } else {
            subjectList.addAll(subjectsGrade2List);
        }

        // If the stored value matches no entry's index, no cell gets the chosen color; a negative
        // value is turned into 0 by setItems.
        adapter.setItems(subjectList, Database.getHashInt("askxueba-title-kemu"));
        // The grid has to rebind its cells so the new list and selection appear.
        adapter.notifyDataSetChanged();

        anchor.getLocationOnScreen(anchorLocation);
        // Screen bounds of the anchor; only the bottom edge is used, as the popup's y coordinate.
        anchorRect.set(anchorLocation[0], anchorLocation[1], anchorLocation[0] + anchor.getWidth(), anchorLocation[1] + anchor.getHeight());

        Animation animAlphaIn = AnimationUtils.loadAnimation(context, R.anim.alpha_in);
        Animation animPopupIn = AnimationUtils.loadAnimation(context, R.anim.title_popup_in);
        backgroundLayout.startAnimation(animAlphaIn);
        gridView.startAnimation(animPopupIn);
        // getWidth returns the -1 set in the constructor, and -1 / 2 is 0 in integer division, so
        // x equals screenCenterX.
        this.showAtLocation(anchor, Gravity.NO_GRAVITY, (screenCenterX - getWidth() / 2), anchorRect.bottom);
        String message = "x is " + (screenCenterX - getWidth() / 2) + " , y is " + anchorRect.bottom;
        LogUtils.logInfo2();
    }

    /**
     * Fades the background out and slides the grid out. The window stays open until the listener
     * on the slide-out animation acts.
     */
    public final void hide() {
        Animation animAlphaOut = AnimationUtils.loadAnimation(context, R.anim.alpha_out);
        Animation animPopupOut = AnimationUtils.loadAnimation(context, R.anim.title_popup_out);
        animPopupOut.setAnimationListener(new PopupHideAnimationListener(this));
        backgroundLayout.startAnimation(animAlphaOut);
        gridView.startAnimation(animPopupOut);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long index) {
        // The padding cell after the last subject is not selectable
        if (position == adapter.itemCount()) {
            return;
        }

        // The hide starts first; the index is then stored before onSelect runs, so the listener
        // can read the new value.
        hide();
        IconEntry iconEntry = (IconEntry) adapter.getItem(position);
        // Stored as a string; show reads it back as an int through getHashInt.
        Database.putHash("askxueba-title-kemu", String.valueOf(iconEntry.getIndex()));

        if (selectListener != null) {
            iconEntry.getIndex();
            selectListener.onSelect();
        }
    }

    public final void setSubjectSelectListener(SubjectSelectListener listener) {
        selectListener = listener;
    }

}
