package com.cydatra.ui.login;

import static org.junit.Assert.assertFalse;

import com.cydatra.AppTest;
import com.cydatra.MyApplication;
import com.cydatra.db.DBManager;

import org.junit.Test;

/** A1: the launcher loads kinds and regions, checks the version, then opens the guide or the chooser. */
public class StartJobsTest extends AppTest {

	@Test
	public void firstRunOpensTheGuideThenTheChooser() {
		launch(LoadingActivity.class);
		next(NewGuideActivity.class);
		assertFalse(DBManager.get().queryAdType().isEmpty());

		MyApplication.get().setFirst_login(false);
		launch(LoadingActivity.class);
		next(LoginIdentityActivity.class);
	}
}
