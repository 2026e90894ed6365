/*
 * Demonstrates the scheduler end to end against the sample data in example/. It reads the config,
 * builds the user tree from the current user's .jsm, the user index found under "./" and each
 * reference dir, then prints it. It loads the books of three users into AllUserCylaTix. It builds
 * one project unit with its phase list, prints the first user's delivery data for one project over
 * a short date range, and writes the work results CSV for all three users. Each step feeds the
 * next, so the order of the blocks matters.
 */
import commonData.UserInfo;
import commonData.YyyyMmDdHolder;

import configInfo.JSchedulerConfig;
import configInfo.JSchedulerDataConfig;
import configInfo.JschedulerDigesterCtl;
import configInfo.ReferenceDir;

import cylaTix.AllUserCylaTix;
import cylaTix.CylaTix;

import deliveryData.DeliveryData;
import deliveryData.OneDeliveryData;

import java.io.File;
import java.util.ArrayList;

import renteTec.RenteTec;

import scheduleData.DateInfo;

import userInfoData.UserIndexCreator;
import userInfoData.UserInfoData;

import workMasterData.PhaseInfoListMap;
import workMasterData.ProjectItem;
import workMasterData.ProjectUnit;
import workMasterData.ProjectUnitList;

/**
 * Reads the sample config, builds and prints the user tree, reads three users' books, prints one
 * project's delivery data across a month end and writes the work results CSV.
 * Run from example/ (the README's example command does).
 */
public class Example {
	public static void main(String[] args) {
		JSchedulerConfig config = new JschedulerDigesterCtl().configRead("j_scheduler_config.xml");
		// A negative result means the XML could not be read, and the rest of main would only fail
		// later with less clear errors.
		if(config.getResult() < 0) throw new IllegalStateException("config not read");
		JSchedulerDataConfig dataConfig = config.getJSchedulerDataConfig();

		// ユーザーツリー: 自分の .jsm, その隣の .jsm, user_index.xml, 参照ディレクトリ
		UserInfoData userInfoData = new UserInfoData(new UserInfo("tanaka", dataConfig.getUserName(), true, true, true));
		userInfoData.createUserInfoList(dataConfig.getFileName(), new UserIndexCreator().createUserIndex("./").getUserIndex());
		// Each reference dir adds its users to the same tree under its userspace name, after the
		// current user's own file and the index.
		for(ReferenceDir rd : dataConfig.getReferenceDirs().getReferenceDirList()){
			userInfoData.createUserInfoListByDirpath(rd.getUserspaceName(), rd.getDirName());
		}
		userInfoData.printAll();

		// 各ユーザーのスケジュール帳
		AllUserCylaTix books = new AllUserCylaTix();
		ArrayList<UserInfo> users = new ArrayList<UserInfo>();
		for(String id : new String[]{"tanaka", "suzuki", "yamada"}){
			// Looks each id up in the tree built above, so an id must appear in one of the files
			// read there.
			UserInfo userInfo = userInfoData.getRootUserInfo().serchUserInfoByUserId(id);
			CylaTix book = new CylaTix(userInfo, "data/" + id + ".jsm");
			// readScheduleData keeps only entries starting at or after this scope, and zeros in
			// every field put it below any real date. Its -1 for an unreadable file is ignored,
			// which leaves that book empty.
			book.readScheduleData(new DateInfo("0000", "00", "00", "00", "00"));
			books.putCylaTix(book);
			users.add(userInfo);
		}

		ProjectUnit unit = new ProjectUnit("PU1");
		ProjectItem project = new ProjectItem("P001", "販売管理システム");
		unit.getProjectItems().addProjectItem(project);
		unit.getProjectItems().addProjectItem(new ProjectItem("P002", "在庫管理システム"));
		unit.getPhaseListFiles().addPhaseListFile("PU1_phase.xml");
		ProjectUnitList projectUnitList = new ProjectUnitList();
		projectUnitList.addProjectUnit(unit);
		PhaseInfoListMap phases = new PhaseInfoListMap();
		phases.addPhase("PU1_phase.xml", "開発", "設計", "画面設計");
		phases.addPhase("PU1_phase.xml", "開発", "設計", "DB設計");
		phases.addPhase("PU1_phase.xml", "開発", "試験", "結合試験");

		// The range runs from 29 January to 3 February, so it crosses a month end.
		// MmDdHolder.incrementDd rolls "31" over to "01" of the next month there.
		YyyyMmDdHolder start = new YyyyMmDdHolder("2026", "01", "29");
		YyyyMmDdHolder end = new YyyyMmDdHolder("2026", "02", "03");
		System.out.println("delivery data of " + project.getName() + " (田中)");
		DeliveryData deliveryData = new DeliveryData();
		// users.get(0) is the first id in the loop above, so this is that user's book.
		deliveryData.createDeliveryData(books.getCylaTix(users.get(0)), "PU1", project, start, end, false, true, true);
		for(OneDeliveryData day : deliveryData.getOneDeliveryDataList()){
			System.out.println(day.getDd() + " " + day.getStartHH() + ":" + day.getStartMM() + "-" + day.getEndHH() + ":" + day.getEndMM()
					+ " work " + day.getWorkTime() + " min, rest " + day.getRestTimeByHour() + " h " + day.getComment());
		}

		File csv = new File("../target/work_results.csv");
		// Creates ../target, relative to the working directory, before the CSV is written into it.
		csv.getParentFile().mkdirs();
		// The result code is only printed and does not stop the program.
		int result = new RenteTec(books, users, projectUnitList, phases, start, end).writeCsvFile(csv);
		System.out.println("work results CSV: " + csv.getPath() + " result " + result);
	}
}
