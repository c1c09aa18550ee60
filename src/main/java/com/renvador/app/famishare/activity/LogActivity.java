package com.renvador.app.famishare.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.famishare.R;
import com.renvador.app.util.BitmapSaver;
import com.renvador.app.util.ExifHelper;
import com.renvador.app.util.LogUtil;
import com.renvador.app.view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * 日志查看：当天日志内容、日志文件列表，上传和删除日志。
 */
public class LogActivity extends BaseActivity {
	TextView logText;
	ScrollView scrollView;
	LoadingDialog scrollHelper;
	/** 每项为文件路径加 9 个字符的大小，如 "/x/20161230.log    2.0KB" */
	ArrayList<String> logFiles = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_log);
		createLogBar();
		logBar.pageNameText.setText("日志");
		logText = (TextView) findViewById(R.id.text_log_content);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		scrollHelper = new LoadingDialog(scrollView, "正在上传...");
		findViewById(R.id.btn_upload).setOnClickListener(new LogUploadClickListener(this));
		findViewById(R.id.btn_clear).setOnClickListener(new LogClearClickListener(this));
		for (String path : BitmapSaver.listFilePaths(ExifHelper.getCacheDirectory())) {
			if (path.endsWith(".log")) {
				logFiles.add(path + String.format(" %8s", BitmapSaver.formatSize(new File(path).length())));
			}
		}
		ListView listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, logFiles));
		listView.setOnItemClickListener(new LogItemClickListener(this));
		logText.setText(BitmapSaver.readText(LogUtil.fileNameFor(System.currentTimeMillis() / 1000 + "")));
		handler.post(new LogScrollBottomRunnable(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		logText.append(LogUtil.lastLog);
		handler.post(new LogScrollEndRunnable(this));
	}
}
