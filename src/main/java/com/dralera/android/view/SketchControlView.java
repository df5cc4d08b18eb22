/*
 * Drawing overlay with three DrawView pages stacked in one layout, of which only the current page
 * is visible, plus close, save, clear, previous and next buttons. initViews inflates the control
 * layout, adds the pages and routes every button to this view's onClick. onClick sends close and
 * save to the SketchActionListener, clears the visible page, or moves one page with slide and fade
 * animations. currentPage is the one index kept in step with the visible page and with the dimmed
 * end buttons.
 */
package com.dralera.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dralera.android.AppContext;
import com.dralera.android.analytics.Analytics;
import com.dralera.lib.R;

import java.util.ArrayList;

public final class SketchControlView extends RelativeLayout implements View.OnClickListener {

    public static interface SketchActionListener {
        void onClose();
        void onSave();
    }

    private SketchActionListener actionListener;

    /**
     * initViews fills this with exactly three pages; currentPage stays within 0 to 2 because
     * forward moves stop at 2 and backward moves stop at 0.
     */
    private final ArrayList<DrawView> drawViews = new ArrayList<DrawView>();
    private int currentPage = 0;

    /**
     * Loaded once from the application context, and the same instances are reused for every page
     * switch.
     */
    private final Animation fadeInAnimation = AnimationUtils.loadAnimation(AppContext.getAppContext(), R.anim.alpha_in);
    private final Animation slideOutLeftAnimation = AnimationUtils.loadAnimation(AppContext.getAppContext(), R.anim.slide_out_left);
    private final Animation slideOutRightAnimation = AnimationUtils.loadAnimation(AppContext.getAppContext(), R.anim.slide_out_right);

    private Context context;

    public SketchControlView(Context context) {
        super(context);
        this.context = context;
        this.initViews();
    }

    public void setActionListener(SketchActionListener listener) {
        this.actionListener = listener;
    }

    private void initViews() {
        LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = mInflater.inflate(R.layout.sketch_control, null);
        drawLayout = (RelativeLayout) mView.findViewById(R.id.drawlayout);

        // Removing the list from itself empties it, which leaves exactly the three pages added
        // below.
        drawViews.removeAll(drawViews);
        // One MATCH_PARENT params object is shared by every page and by the inflated control view,
        // so each fills its parent.
        RelativeLayout.LayoutParams mLayoutParams =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT , RelativeLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < 3; i++) {
            DrawView draw = new DrawView(context);
            draw.setVisibility(View.GONE);
            drawViews.add(draw);
        }

        for (int i = 0; i < drawViews.size(); i++) {
            // Index i places the pages first in drawLayout's child order, in list order, ahead of
            // any children the inflated layout already had.
            drawLayout.addView( drawViews.get(i) , i ,  mLayoutParams);
        }

        closeButton = (ImageView) mView.findViewById(R.id.close);
        saveButton = (ImageView) mView.findViewById(R.id.save);
        cleanButton = (ImageView) mView.findViewById(R.id.clean);
        prevButton = (ImageView) mView.findViewById(R.id.prev);
        nextButton = (ImageView) mView.findViewById(R.id.next);

        closeButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // The control layout was inflated without a parent, so it is attached here with explicit
        // params.
        addView( mView, mLayoutParams);

        currentPage = 0;
        drawViews.get(currentPage).setVisibility(View.VISIBLE);
        drawViews.get(currentPage).startAnimation(fadeInAnimation);
        // ImageView.setAlpha(int) takes 0 to 255; 85 is one third, and it marks a button that has
        // no page to move to.
        prevButton.setAlpha(85);
    }

    private ImageView closeButton;
    private ImageView saveButton;
    private ImageView cleanButton;
    private ImageView prevButton;
    private ImageView nextButton;
    private RelativeLayout drawLayout;

    /**
     * Slides the current page out to the right and fades the one before it in. At page 0 nothing
     * moves, but the button alphas are still refreshed and the event is still logged.
     */
    private void goToPreviousPage() {
        if (currentPage > 0) {
            drawViews.get(currentPage).setVisibility(View.GONE);
            drawViews.get(currentPage).startAnimation(slideOutRightAnimation);
            currentPage -= 1;
            drawViews.get(currentPage).setVisibility(View.VISIBLE);
            drawViews.get(currentPage).startAnimation(fadeInAnimation);
        }
        
        // Any page below 2 still has a next page, so the next button goes back to full opacity.
        if (currentPage != 2) {
            nextButton.setAlpha(255);
        }

        if (currentPage == 0) {
            prevButton.setAlpha(85);
        }

        // Logged on every call, including each step of the rewind in clearAll.
        Analytics.trackEvent("behavior","click","pre-sketch",3);
    }

    /**
     * Clears all three pages, then steps back one page at a time to page 0 so the usual animations
     * and button states apply; starting from page 2, that is two goToPreviousPage calls.
     */
    public void clearAll() {
        for (DrawView d : drawViews) {
            d.clear();
        }

        while ((currentPage > 0)) {
            goToPreviousPage();
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.close) {
            // actionListener is used without a null check, so setActionListener has to run before
            // close or save can be tapped.
            this.actionListener.onClose();
        } else if (i == R.id.clean) {
            // Only the visible page is cleared; the other two keep their drawings.
            drawViews.get(currentPage).clear();
            Analytics.trackEvent("behavior","click"," clear-sketch",3);
        } else if (i == R.id.save) {
            this.actionListener.onSave();
        } else if (i == R.id.prev) {
            goToPreviousPage();

        } else if (i == R.id.next)  {
            // Mirrors goToPreviousPage: slides the current page out to the left and fades the next
            // one in. At page 2 nothing moves.
            if (this.currentPage < 2) {
                drawViews.get(currentPage).setVisibility(View.GONE);
                drawViews.get(currentPage).startAnimation(slideOutLeftAnimation);
                currentPage += 1;
                drawViews.get(currentPage).setVisibility(View.VISIBLE);
                drawViews.get(currentPage).startAnimation(fadeInAnimation);
            }

            // Leaving page 0 means a previous page exists, so the previous button goes back to
            // full opacity.
            if (currentPage != 0) {
                prevButton.setAlpha(255);
            }

            if (currentPage == 2) {
                nextButton.setAlpha(85);
            }
            Analytics.trackEvent("behavior","click"," next-sketch",3);
        }
    }

    /**
     * Swaps each button icon for its day or night drawable and sets each page's paint color: white
     * for day, the night_paint color resource for night. It relies on initViews, which the
     * constructor runs, having filled the button fields.
     */
    public void setDayNightTheme(boolean isDayTheme) {
        closeButton.setImageResource(isDayTheme ? R.drawable.day_close : R.drawable.night_close);
        saveButton.setImageResource(isDayTheme ? R.drawable.day_save : R.drawable.night_save);
        cleanButton.setImageResource(isDayTheme ? R.drawable.day_clean : R.drawable.night_clean);
        prevButton.setImageResource(isDayTheme ? R.drawable.day_prev : R.drawable.night_prev);
        nextButton.setImageResource(isDayTheme ? R.drawable.day_next : R.drawable.night_next);

        for (int i = 0; i < drawViews.size(); ++i) {
            drawViews.get(i).setPaintColor(isDayTheme ? 0xFFFFFFFF : getResources().getColor(R.color.night_paint));
        }
    }

}
