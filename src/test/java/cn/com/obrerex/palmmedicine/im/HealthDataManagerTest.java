/*
 * Parses a type-4 record list of four medicine records spread over three days with ParseManager,
 * then checks how HealthDataManager groups them: one entry per day, newest day first, and within a
 * day the latest time first.
 */
package cn.com.obrerex.palmmedicine.im;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.ui.bean.CaseTakeMedicineClass;
import cn.com.obrerex.palmmedicine.ui.bean.DataTakeMedicineBean;

/** HealthDataManager's grouping of the medicine records (/record/list type 4) by date. */
@RunWith(RobolectricTestRunner.class)
public class HealthDataManagerTest {

	/**
	 * Builds one medicine record with single quotes; createTime joins date and time with seconds
	 * appended, and value is a one-element array naming the medicine under id 7.
	 */
	private static String record(int id, String date, String time, String medicine) {
		return "{'createTime':'" + date + " " + time + ":00','date':'" + date + "','id':" + id + ",'time':'" + time
				+ "','type':'4','value':[{'id':'7','name':'" + medicine + "'}]}";
	}

	@Test
	public void medicineRecordsGroupedByDateNewestFirst() {
		// The third record returns to the first day after a second-day record, so grouping must
		// collect by date, not by consecutive run; the quote swap runs once over the whole reply.
		String reply = ("{'result_code':0,'result_msg':'ok','result_data':[" + record(21, "2024-03-01", "08:00", "阿司匹林") + ","
				+ record(22, "2024-03-02", "08:00", "二甲双胍") + "," + record(23, "2024-03-01", "20:00", "硝苯地平片") + ","
				+ record(24, "2024-03-03", "08:00", "阿司匹林") + "]}").replace('\'', '"');
		List<CaseTakeMedicineClass> records = ParseManager.getInstance().parseCaseTakeMedicineResult(reply,
				RuntimeEnvironment.getApplication());
		List<DataTakeMedicineBean> days = HealthDataManager.getInstance().processDataBooldTakeMedicine(records);

		// Three distinct dates give three groups; the newest day holds only record 24.
		assertEquals(3, days.size());
		assertEquals("2024-03-03", days.get(0).list.get(0).getDate());
		assertEquals(1, days.get(0).list.size());
		// a day's records stay together even when another day lies between them, latest first
		List<CaseTakeMedicineClass> first = days.get(1).list;
		assertEquals(2, first.size());
		assertEquals("2024-03-01", first.get(0).getDate());
		assertEquals("20:00", first.get(0).getTime());
		assertEquals("硝苯地平片", first.get(0).getValue().get(0).getName());
		assertEquals("08:00", first.get(1).getTime());
		assertEquals("2024-03-02", days.get(2).list.get(0).getDate());
	}
}
