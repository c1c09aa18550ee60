/*
 * Birth date picker built from three WheelViews. initViews fills years and months, sizes days for
 * the first year and month, and wires adapters and change listeners. submit reads the three wheel
 * positions, formats them as year-month-day, returns the result under extra "4" with RESULT_OK and
 * closes. updateDays replaces the days list rather than mutating it, so any holder of the old list
 * keeps the old length.
 */
package com.renvador.app.famishare.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.famishare.R;
import com.renvador.app.view.wheel.WheelView;

import java.util.ArrayList;

public class ChangeUBirthActivity extends BaseActivity {

	private TextView backText;
	private TextView titleText;
	private TextView submitText;
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	TextView birthText;

	ArrayList<Integer> years;
	ArrayList<Integer> months;
	ArrayList<Integer> days;

	private String birthValue = "";

	/**
	 * Rebuilds days with the month's length. Leap years are those divisible by 4 but not by 100,
	 * or divisible by 400, and February gets 29 or 28 days accordingly. A month outside 1–12
	 * leaves days unchanged.
	 */
	void updateDays(int year, int month) {
		boolean isLeapYear = year % 4 == 0 && year % 100 != 0 || year % 400 == 0;

		int[] l = new int[] { 1, 3, 5, 7, 8, 10, 12 };
		int[] s = new int[] { 4, 6, 9, 11 };
		for (int i : l) {
			if (i == month) {
				fillDayList(31);
			}
		}
		for (int i : s) {
			if (i == month) {
				fillDayList(30);
			}
		}
		if (2 == month) {
			if (isLeapYear) {
				fillDayList(29);
			} else {
				fillDayList(28);
			}
		}
	}

	/**
	 * Replaces days with a new list 1..n instead of clearing the old one; n of 0 gives an empty
	 * list.
	 */
	private void fillDayList(int n) {
		days = new ArrayList<Integer>();
		for (int i = 0; i < n; i++) {
			days.add(i + 1);
		}
	}

	private void initViews() {

		yearWheel = (WheelView) findViewById(R.id.wheel_year);
		monthWheel = (WheelView) findViewById(R.id.wheel_month);
		dayWheel = (WheelView) findViewById(R.id.wheel_day);
		birthText = (TextView) findViewById(R.id.text_birth);
		backText = (TextView) findViewById(R.id.head_left_tv);
		titleText = (TextView) findViewById(R.id.page_name);
		submitText = (TextView) findViewById(R.id.sub_btn);

		createLogBar();
		birthText.setText(birthValue);
		titleText.setText(R.string.userinfo_birth);
		submitText.setText(R.string.done);
		backText.setVisibility(View.VISIBLE);
		submitText.setVisibility(View.VISIBLE);

		backText.setOnClickListener(new BirthBackClickListener(this));
		submitText.setOnClickListener(new BirthConfirmClickListener(this));

		initYearsAndMonths();
		// years.get(0) is the current year and months.get(0) is 1, so days starts with 31 entries.
		updateDays(years.get(0), months.get(0));
		Time t = new Time();
		t.setToNow();

		BirthWheelAdapter adapter;
		adapter = new BirthWheelAdapter(this, years, yearWheel);
		yearWheel.setViewAdapter(adapter);
		yearWheel.setTopAndBottomShadow(new int[] { 0xfff0f0f5,
				0x00ffffff, 0x00ffffff });
		// Index 25 preselects the year 25 before the current one, because years runs newest first.
		yearWheel.setCurrentItem(25);
		yearWheel.setCyclic(false);
		yearWheel.addChangeListener(new BirthWheelChangeListener(this));

		adapter = new BirthWheelAdapter(this, months, monthWheel);
		monthWheel.setViewAdapter(adapter);
		monthWheel.setTopAndBottomShadow(new int[] { 0xfff0f0f5,
				0x00ffffff, 0x00ffffff });
		monthWheel.setCurrentItem(0);
		monthWheel.setCyclic(false);
		monthWheel.addChangeListener(new BirthYearChangeListener(this));

		adapter = new BirthWheelAdapter(this, days, dayWheel);
		dayWheel.setViewAdapter(adapter);
		dayWheel.setTopAndBottomShadow(new int[] { 0xfff0f0f5,
				0x00ffffff, 0x00ffffff });
		dayWheel.setCurrentItem(0);
		dayWheel.setCyclic(false);
		dayWheel.addChangeListener(new BirthDayChangeListener(this));
	}

	

	final void submit() {
		String year = "";
		String month = "";
		String day = "";
		year += String.valueOf(years.get(yearWheel.getCurrentItem()));
		month += String.valueOf(months.get(monthWheel.getCurrentItem()));
		// clamp the day index in case the day list got shorter
		day += String.valueOf(days
				.get(dayWheel.getCurrentItem() > days.size() - 1 ? days.size() - 1
						: dayWheel.getCurrentItem()));
		// Pads to two digits, so month 3 and day 7 become "03" and "07".
		if (month.length() == 1) {
			month = "0" + month;
		}
		if (day.length() == 1) {
			day = "0" + day;
		}
		Intent intent = new Intent();
		// The result uses key "4", the same key readExtras reads, so the caller gets the value
		// back under the key it sent.
		intent.putExtra("4", year + "-" + month
				+ "-" + day);
		setResult(Activity.RESULT_OK, intent);
		onBackPressed();
	}

	private void readExtras() {
		// Extra "4" only seeds the birthText label; the wheels are not moved to match it.
		birthValue = getIntent().getExtras().getString("4");
	}

	private void initYearsAndMonths() {
		Time t = new Time();
		t.setToNow();
		int year = t.year;
		years = new ArrayList<Integer>();
		// Holds 60 years, newest first: index 0 is the current year and index 59 is 59 years
		// earlier.
		for (int i = 0; i < 60; i++) {
			years.add(year - i);
		}

		months = new ArrayList<Integer>();
		for (int i = 0; i < 12; i++) {
			months.add(i + 1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changeubirth);

		readExtras();
		initViews();
	}

}
