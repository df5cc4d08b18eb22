/*
 * Supplies the day cells of one month grid as a fixed array of Day values, 35 cells or 42 when
 * five rows cannot fit the month. The cells are leading days of the previous month, the month's
 * own days, then trailing days of the next month numbered from 1. getView colours in-month days
 * normally and today in blue. Other cells are drawn disabled. Days found in CheckinRecord get a
 * marker background with white text.
 */
package com.dralera.android.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dralera.android.util.Logger;

public class CalendarAdapter extends BaseAdapter {

    // DAYS OF THE MONTH
    private Day[] days;

    private  int  daysInMonth = 0;

    /**
     * The index of the month's first day in the grid, which is also the number of leading
     * previous-month cells.
     */
    private int firstDayOfWeek = 0;

    private int previousMonthDays = 0;

    private CalendarMath calendarMath = null;

    private DayFactory dayFactory = null;

    private Day today;


    private Day selectedDay;

    private final int normalTextColor = Color.parseColor("#FF666666");

    private final int disabledTextColor = Color.parseColor("#FFBBBBBB");

    private final int todayTextColor = Color.parseColor("#FF00BFFF");


    private Context context = null;

    private Drawable markedDrawable;

    private Drawable markedOutsideDrawable;

    @Override
    public Object getItem(int position) {
        return getDay(position);
    }

    public CalendarAdapter(Context context) {
        this.context = context;
        calendarMath = new CalendarMath();
        dayFactory = new DayFactory();
        Time time = new Time();
        time.setToNow();
        today = new Day();

        today.year = time.year;
        today.month = time.month + 1;
        // today uses a 1-based month to match the Day values built in fillDays.
        today.dayOfMonth = time.monthDay;


        float dayshapesize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, this.context.getResources().getDisplayMetrics());
        markedDrawable = new ShapeDrawable(new MarkedDayShape(this,dayshapesize));
        markedOutsideDrawable = new ShapeDrawable(new MarkedOutsideDayShape(this,dayshapesize));
    }

    public CalendarAdapter(Context context,int monthOffset,int year,int month){

        this(context);

        // Normalises month plus offset into 1..12, carrying into year. For example, month 11 with
        // offset 3 gives 14, so year+1 and month 2. Month 12 with offset 12 gives 24, so year+1
        // and month 12. Month 3 with offset -5 gives -2, so year-1 and month 10. Month 3 with
        // offset -15 gives -12, so year-2 and month 12.
        month = month + monthOffset;
        if(month > 0){
            if(month % 12 == 0){
                year = year + month / 12 - 1;
                month = 12;
            }else {
                year = year + month / 12 ;
                month = month % 12;
            }

        }else if(month <= 0){

            year = year - 1 + month / 12;
            month = month % 12 + 12;
            if(month % 12 == 0){

            }
        }

        if(selectedDay == null)
            selectedDay = new Day();

        selectedDay.year = year;
        selectedDay.month = month;

        buildMonth(year,month);

    }

    public int getCount() {
        return days.length;
    }

    public Day getDay(int position) {
        return days[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        CalendarAdapter$ViewHolder holder = null;
        if (convertView != null) {
            // A recycled cell already carries its holder as a tag, so views are not looked up
            // again.
            holder = (CalendarAdapter$ViewHolder)convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(2130968655, parent ,false);
            holder = new CalendarAdapter$ViewHolder(convertView);
            convertView.setTag(holder);
        }
        //get current day which this cell represents.
        Day cameo = days[position];

        boolean marked = isMarked(cameo);


        //setup text for this cell
        holder.dayTV.setText(String.valueOf(cameo.dayOfMonth));
        // The background is cleared first because a recycled cell may still show another day's
        // marker.
        holder.dayTV.setBackgroundDrawable(null);

        // In-month cells occupy [firstDayOfWeek, firstDayOfWeek + daysInMonth); every other
        // position is drawn in the disabled colour.
        if (position < daysInMonth + firstDayOfWeek&& position >= firstDayOfWeek ) {
            holder.dayTV.setTextColor(normalTextColor);
            if (position % 7 == 0 ) {
            }else if((position % 7 == 6 )){
            }

            if(today.equals(cameo)){
                holder.dayTV.setTextColor(todayTextColor);
            }

            // The marker is applied after the today check, so a marked today shows white text
            // rather than blue.
            if(marked) {
                holder.dayTV.setBackgroundDrawable(markedDrawable);
                holder.dayTV.setTextColor(Color.WHITE);

            }

        } else {
            holder.dayTV.setTextColor(disabledTextColor);
            if(marked) {
                holder.dayTV.setBackgroundDrawable(markedOutsideDrawable);
                holder.dayTV.setTextColor(Color.WHITE);
            }


        }
        return convertView;
    }

    public Day getSelectedDay() { return selectedDay; }


    public void buildMonth(int year, int month) {
        boolean isLeap = calendarMath.isLeapYear(year);

        daysInMonth = calendarMath.getDaysInMonth(isLeap,month);
        firstDayOfWeek = calendarMath.getFirstDayOfWeek(year, month);
        previousMonthDays = calendarMath.getDaysInMonth(isLeap, month-1);

        Logger.debug("dayOfWeek:" + firstDayOfWeek);
        // For example, firstDayOfWeek 5 with 31 days needs 36 cells, which exceeds 35, so 42 are
        // allocated.
        if (firstDayOfWeek + daysInMonth <= 35){
            days = new Day[35];
        } else {
            days = new Day[42];
        }

        fillDays(year,month);
    }

    private void fillDays(int year,int month){

        int nextMonthFirstDayOfMonthIndex = 1;

        for(int i =0; i < days.length; i++){
            Day day = new Day();
            day.year = year;
            if(i < firstDayOfWeek){

                // Counts back from the previous month's length. For example, with 30 previous days
                // and firstDayOfWeek 3, the leading cells are 28, 29 and 30.
                int firstOfMonthIndex = previousMonthDays - firstDayOfWeek + 1;
                day.lunar = dayFactory.getLunarDay(year,month - 1,firstOfMonthIndex + i,false);
                day.dayOfMonth = firstOfMonthIndex + i;
                // January's leading days belong to December of the previous year.
                if(month == 1){
                    day.year = year - 1;
                    day.month = 12;
                }else{
                        day.month = month - 1;
                    }

            }else if(i < daysInMonth + firstDayOfWeek){
                //current month day
                day.lunar = dayFactory.getLunarDay(year,month,i  + 1 - firstDayOfWeek,false);
                day.dayOfMonth = i  + 1 - firstDayOfWeek;
                day.month = month;
            }else{
                day.lunar = dayFactory.getLunarDay(year,month+1,nextMonthFirstDayOfMonthIndex,false);
                day.dayOfMonth = nextMonthFirstDayOfMonthIndex;


                // December's trailing days belong to January of the next year.
                if(month == 12) {
                    day.year = year + 1;
                    day.month = 1;
                }else{
                    day.month = month + 1;
                }
                nextMonthFirstDayOfMonthIndex++;
            }

            days[i] = day;

        }

    }


    public boolean isMarked(Day day) {

        // The key is built as year*10000 + month*100 + day, so month 3 day 7 adds 307 to
        // year*10000.
        if(day != null)
            return CheckinRecord.isMarked(day.year * 10000 + day.month * 100 + day.dayOfMonth);

        return  false;
    }

    public int getMonthStartIndex(){
        // Both index getters are shifted by one full row of 7 cells. The end index is inclusive,
        // hence the -1.
        return firstDayOfWeek + 7 ;
    }

    public int getMonthEndIndex(){
      return firstDayOfWeek + daysInMonth  + 7 - 1;
    }
}
