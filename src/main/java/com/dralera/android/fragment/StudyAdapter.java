/*
 * Turns the fragment's modules and courseItems lists into the rows of the study screen's
 * RecyclerView. Row 0 is an auto-scrolling banner, followed either by one card per study-mode
 * module or by a filter header and one row per course. getItemViewType picks each row's kind from
 * the two list sizes, inflateViewHolder inflates the matching layout, and bindViewHolder fills
 * text, highlight flags and click handlers from the fragment's shared state (studyMode,
 * currentChapter, CourseState). The adapter keeps no list of its own, so after the fragment
 * changes its lists it must call one of the show...TipIfAny methods to trigger
 * notifyDataSetChanged.
 */
package com.dralera.android.fragment;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralera.android.R;
import com.dralera.android.course.CourseState;
import com.dralera.android.entity.Chapter;
import com.dralera.android.entity.Course;
import com.dralera.android.entity.Module;
import com.dralera.android.entity.StudyMode;
import com.dralera.android.drawable.RoundedDrawable;
import com.dralera.android.util.Logger;
import com.dralera.widget.ViewBackgrounds;

class StudyAdapter extends RecyclerView.Adapter {

    private DisplayMetrics displayMetrics;
    /**
     * Radius in pixels for the radial gradient drawn behind each module card.
     */
    private float gradientRadius;
    private RoundedDrawable submitStyle;
    /**
     * 8dp in pixels; it is reused for every card corner and, doubled, for the submit button style.
     */
    private float cornerRadiusPx;
    /**
     * Eight values, one x/y pair per corner, as GradientDrawable.setCornerRadii expects; one array
     * is built once and shared by every card.
     */
    private float[] cornerRadii;
    /**
     * Source of all row data; the adapter reads the fragment's lists and fields directly instead
     * of copying them.
     */
    final StudyFragment fragment;

    public StudyAdapter(StudyFragment fragment) {
        this.fragment = fragment;
        displayMetrics = fragment.getResources().getDisplayMetrics();
        // applyDimension multiplies dp by the screen density, so on a 2.0-density screen 100dp
        // becomes 200px and the 8dp corner becomes 16px.
        gradientRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                displayMetrics);
        cornerRadiusPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                displayMetrics);
        // A single drawable instance, built once here, is set as the background of every module
        // card's submit view.
        submitStyle = new RoundedDrawable((int) (cornerRadiusPx * 2), false, 0xFFFFFFFF);
        cornerRadii = buildCornerRadii();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Chooses the layout from the view type: 2 module card, 3 course row, 4 banner, 5 filter
     * header, and the tag layout for anything else. Every branch builds a StudyViewHolder, and
     * Butter Knife leaves null any optional view that the chosen layout lacks.
     */
    public StudyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        StudyViewHolder holder = null;

        Logger.debug("onCreateViewHolder:" + "viewType->" + viewType);

        switch (viewType) {
            case 2: {
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .study_item_action, parent, false);
                holder = new StudyViewHolder(this, item);
                break;
            }
            case 3: {

                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .study_item_course, parent, false);
                holder = new StudyViewHolder(this, item);
                break;
            }
            // The banner is set up only here, at creation; bindViewHolder has no banner case, so
            // rebinding does not reset its adapter, auto-scroll or indicator.
            case 4: {
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .study_item_banner, parent, false);
                holder = new StudyViewHolder(this, item);
                holder.circleScrollView.setShouldPaging(true);
                holder.circleScrollView.setMode(1);
                holder.circleScrollView.setAdapter(fragment.bannerAdapter);
                holder.circleScrollView.startAutoScroll(5000L, 1);
                // The indicator count is taken from streams at creation time, and the fragment
                // adds one placeholder Stream before any rows exist, so the count is at least 1.
                holder.indicator.setTotalCount(fragment.streams.size());
                // The paging listener receives this holder so that it can reach the indicator of
                // this banner.
                holder.circleScrollView.setOnPagingListener(new PagingListener(this, holder));
                holder.circleScrollView.invalidate();
                break;
            }
            case 5: {
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .dummy_course_tip, parent, false);
                holder = new StudyViewHolder(this, item);
                break;
            }
            default: {
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .study_item_tag, parent, false);
                holder = new StudyViewHolder(this, item);
                break;
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((StudyViewHolder) holder, position);
    }

    /**
     * Recomputes the view type from the position instead of reading the holder, so the same
     * list-size rules used by getItemViewType decide which list is indexed here.
     */
    public void bindViewHolder(StudyViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case 2: {
                Logger.debug("onBindViewHolder", "position->" + position);
                // Module rows start right after the banner, so position 1 maps to modules index 0.
                final Module action = fragment.modules.get(position - 1);
                holder.title.setText(action.getTitle());
                holder.desc.setText(action.getDesc());
                ViewBackgrounds.setBackground(holder.submit, submitStyle);
                holder.itemView.setOnClickListener(new ModuleItemClick(this, action));
                // Each card gets a new gradient built from the module's own colors, drawn radially
                // with the shared radius and rounded with the shared corner array.
                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation
                        .LEFT_RIGHT, action.getColors());

                drawable.setGradientRadius(gradientRadius);
                drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                drawable.setCornerRadii(cornerRadii);
                ViewBackgrounds.setBackground(holder.itemView, drawable);

                break;
            }
            case 3: {
                // Course rows follow the banner and the filter header, so position 2 maps to
                // courseItems index 0.
                final Course course = fragment.courseItems.get(position - 2);
                if (course != null) {
                    StudyMode mode = fragment.studyMode;
                    holder.tv.setText(course.name);
                    if (mode == StudyMode.TONGBU) {
                        Chapter currentChapter = fragment.currentChapter;
                        String id = currentChapter.getId();
                        Logger.debug("position->" + position + " " + currentChapter
                                .toString());
                        // The check flag appears only on the course whose id equals the current
                        // chapter's id; a chapter with a null id leaves every flag hidden.
                        if (currentChapter.getId() != null && course.id.equals(id)) {
                            holder.course_flag.setVisibility(View.VISIBLE);
                        }
                        else {
                            holder.course_flag.setVisibility(View.INVISIBLE);
                        }
                        holder.itemView.setOnClickListener(new CourseItemClick(this, course));
                    }
                    else if (mode == StudyMode.ZONGHE) {
                        // In this mode the highlight follows the stored module name rather than a
                        // chapter. If no name is stored yet, the first course bound becomes the
                        // stored selection.
                        String moduleName = CourseState.getModuleName();
                        if (moduleName == null) {
                            moduleName = course.name;
                            CourseState.setModuleName(moduleName);
                        }
                        Logger.debug("moduleName->" + moduleName + "  course.name->" + course
                                .name);
                        if (course.name.equals(moduleName)) {
                            holder.course_flag.setVisibility(View.VISIBLE);
                        }
                        else {
                            holder.course_flag.setVisibility(View.INVISIBLE);
                        }
                        holder.itemView.setOnClickListener(new CombinedItemClick(this, mode,
                                course));
                    }
                    else {
                        // Any other mode, MODULE included, repeats the chapter-id highlight used
                        // above but opens the course through ChapterItemClick.
                        Chapter currentChapter = fragment.currentChapter;
                        String id = currentChapter.getId();
                        Logger.debug("position->" + position + " " + currentChapter
                                .toString());
                        if (currentChapter.getId() != null && course.id.equals(id)) {
                            holder.course_flag.setVisibility(View.VISIBLE);
                        }
                        else {
                            holder.course_flag.setVisibility(View.INVISIBLE);
                        }
                        holder.itemView.setOnClickListener(new ChapterItemClick(this, course));
                    }
                }
                break;
            }
            case 5: {
                // The header row holds a second copy of the subject, textbook and chapter rows.
                // Their views are handed to the fragment so that applyMode can fill and wire them
                // together with the copy in the expandable layout.
                fragment.subjectRow2 = holder.itemView.findViewById(R.id.subjectRow);
                fragment.textbookRow2 = holder.itemView.findViewById(R.id.textbookRow);
                fragment.chapterRow2 = holder.itemView.findViewById(R.id.chapterRow);
                fragment.subjectText2 = (TextView) fragment.subjectRow2.findViewById(R.id
                        .textRow);
                fragment.textbookText2 = (TextView) fragment.textbookRow2.findViewById(R.id
                        .textRow);
                fragment.chapterText = (TextView) fragment.chapterRow2.findViewById(R.id
                        .textRow);
                // Runs after the fields are set, because applyMode skips any second-copy row that
                // is still null.
                fragment.applyMode(fragment.studyMode);
                break;
            }
            default:
                break;
        }

    }


    /**
     * Fills all eight radius slots with the same pixel value, giving four equally rounded corners.
     */
    private float[] buildCornerRadii() {
        float[] cornerRadii = new float[8];
        for (int i = 0; i < cornerRadii.length; i++) {
            cornerRadii[i] = cornerRadiusPx;
        }
        return cornerRadii;
    }

    // 4: banner, 5: filter header above courses, 2: study mode, 3: course, 1: empty
    @Override
    public int getItemViewType(int position) {
        // With 3 modules and no courses, positions 1 to 3 are type 2. With no modules and 4
        // courses, position 1 is the header (5) and positions 2 to 5 are courses (3). The fragment
        // clears one list whenever it fills the other, so both are not filled at once.
        boolean empty = fragment.modules.size() == 0;
        boolean noCourse = fragment.courseItems.size() == 0;
        if (position == 0)
            return 4;
        else if (position == 1 && empty && !noCourse)
            return 5;
        else
            return empty ? (noCourse ? 1 : 3) : 2;
    }


    @Override
    public int getItemCount() {
        // One banner row, plus one header row only when courses exist. For example, 4 courses and
        // no modules give 4 + 0 + 1 + 1 = 6 rows, and 3 modules and no courses give 4.
        return fragment.courseItems.size() + fragment.modules.size() + 1 + (fragment
                .courseItems.size() > 0 ? 1 : 0);
    }

    public void refreshBanner() {
        fragment.bannerAdapter.refresh();
    }

    /**
     * Refreshes the list only when modules were loaded; an empty list leaves the current rows on
     * screen.
     */
    public void showModuleTipIfAny() {
        if (fragment.modules.size() != 0) {
            notifyDataSetChanged();
        }

    }

    /**
     * Same rule as for modules: refreshes only when at least one course is present.
     */
    public void showCourseTipIfAny() {
        if (fragment.courseItems.size() != 0) {
            notifyDataSetChanged();
        }

    }
}
