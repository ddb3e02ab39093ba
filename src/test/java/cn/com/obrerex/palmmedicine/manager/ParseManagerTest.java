/*
 * Feeds ParseManager hand-written JSON replies and checks what each parse method returns, what it
 * leaves in ParseManager's static fields and which failures show a toast. Most replies use
 * result_code 0 for success with the payload in result_data; the last test covers the older
 * returnCode form, where 1 is success and 0 a refusal. Each test takes one reply shape and then
 * its refusal, which gives false, null or an empty list depending on the method. Toast checks rely
 * on setUp clearing ShadowToast and on assertToast clearing it after each read, so a zero count
 * means nothing was shown since the last read.
 */
package cn.com.obrerex.palmmedicine.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import cn.com.obrerex.palmmedicine.im.adapter.Version;
import cn.com.obrerex.palmmedicine.im.bean.Archive2;
import cn.com.obrerex.palmmedicine.im.bean.Case1;
import cn.com.obrerex.palmmedicine.im.bean.CaseXT;
import cn.com.obrerex.palmmedicine.im.bean.MedicineClass;
import cn.com.obrerex.palmmedicine.im.bean.Message;
import cn.com.obrerex.palmmedicine.im.bean.Plan;
import cn.com.obrerex.palmmedicine.im.bean.PlanStage;
import cn.com.obrerex.palmmedicine.im.bean.TestResult2;
import cn.com.obrerex.palmmedicine.ui.bean.CaseTakeMedicineClass;
import cn.com.obrerex.palmmedicine.ui.bean.CaseWeightClass;
import cn.com.obrerex.palmmedicine.ui.bean.MyHealthResult;
import cn.com.obrerex.palmmedicine.ui.bean.MyHealthResultContent;
import cn.com.obrerex.palmmedicine.ui.bean.SidebarListBean;
import cn.com.obrerex.palmmedicine.ui.bean.SportDataClass;
import cn.com.obrerex.palmmedicine.ui.yhx.step.Step;

/**
 * ParseManager's rules, one test per reply shape with its error branch. Replies are written as
 * the server sends them (gaps/E-server-contract.md), with ' for " to keep them short.
 */
@RunWith(RobolectricTestRunner.class)
public class ParseManagerTest {

	/**
	 * The shared singleton; the static fields its methods fill carry over from call to call, so
	 * each assertion reads them right after the call that sets them.
	 */
	private final ParseManager pm = ParseManager.getInstance();
	private Context cxt;

	@Before
	public void setUp() {
		// The Robolectric application is the Context passed to every parse method, which it can
		// use to show toasts.
		cxt = RuntimeEnvironment.getApplication();
		// Drops toasts recorded earlier so shownToastCount starts from zero in each test.
		ShadowToast.reset();
	}

	/**
	 * Swaps every single quote for a double quote so replies need no Java escapes; an escaped \\'
	 * turns into \" and so gives a quote inside a JSON string, as the message test uses.
	 */
	private static String j(String s) {
		return s.replace('\'', '"');
	}

	/** A NEW-convention refusal: code 1 with its message. */
	private static final String REFUSED = j("{'result_code':1,'result_msg':'手机号已注册','result_data':{}}");

	/**
	 * Inserts data raw after result_data, so it may be an object, an array or a literal.
	 */
	private static String ok(String data) {
		return j("{'result_code':0,'result_msg':'ok','result_data':" + data + "}");
	}

	/**
	 * Reads the latest toast and then resets, so a later assertToast or shownToastCount sees only
	 * newer toasts.
	 */
	private void assertToast(String text) {
		assertEquals(text, ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
	}

	/**
	 * Status parsers return true on code 0 whatever the payload holds; on code 1 the four account
	 * parsers toast result_msg while the two plan parsers stay silent.
	 */
	@Test
	public void statusRepliesAcceptCodeZeroAndToastTheRefusal() {
		String done = ok("{'userId':'5'}");
		assertTrue(pm.parseLoginResult(done, cxt));
		assertTrue(pm.parseRegisterResult(done, cxt));
		assertTrue(pm.parseEditUserInfo(done, cxt));
		assertTrue(pm.parseResetPasswordResult(done, cxt));
		assertTrue(pm.parsePlanSelectResult(done, cxt));
		assertTrue(pm.parsePlanCommentResult(done, cxt));
		assertTrue(pm.parseProviderMessageReadResult(done, cxt));
		assertEquals(0, ShadowToast.shownToastCount());

		assertFalse(pm.parseLoginResult(REFUSED, cxt));
		assertToast("手机号已注册");
		assertFalse(pm.parseRegisterResult(REFUSED, cxt));
		assertToast("手机号已注册");
		assertFalse(pm.parseEditUserInfo(REFUSED, cxt));
		assertToast("手机号已注册");
		assertFalse(pm.parseResetPasswordResult(REFUSED, cxt));
		assertToast("手机号已注册");
		// these refusals are silent
		assertFalse(pm.parsePlanSelectResult(REFUSED, cxt));
		assertFalse(pm.parsePlanCommentResult(REFUSED, cxt));
		assertEquals(0, ShadowToast.shownToastCount());
		// An empty body and an HTML page both come back as false instead of throwing.
		assertFalse(pm.parseLoginResult("", cxt));
		assertFalse(pm.parseLoginResult("<html>", cxt));

		// the forgotten-password check reads the code the other way round: code 0 toasts the sent note
		assertFalse(pm.parseCheckPhoneExitResult(j("{'result_code':0,'result_msg':'验证码已发送'}"), cxt));
		assertToast("验证码已发送");
		// With code 1 this check returns true and shows no toast.
		assertTrue(pm.parseCheckPhoneExitResult(REFUSED, cxt));
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void versionAndFirstPage() {
		// appUrl maps to url, while forceUpdate and desc keep their names.
		Version v = pm.parseVersionResult(ok("{'appUrl':'/app/2.apk','forceUpdate':'Y','desc':'新版'}"), cxt);
		assertEquals("/app/2.apk", v.url);
		assertEquals("Y", v.forceUpdate);
		assertEquals("新版", v.desc);
		// An empty payload still builds a Version: the absent appUrl stays null, but forceUpdate
		// falls back to N.
		v = pm.parseVersionResult(ok("{}"), cxt);
		assertNull(v.url);
		assertEquals("N", v.forceUpdate);
		assertNull(pm.parseVersionResult(REFUSED, cxt));

		// One task entry, used twice below; both copies end up in list_FirstHomePage, so the list
		// is not keyed by id.
		String task = "{'catlog':'1','createTime':'2024-03-01','id':'3','name':'n','taskDesc':'d','title':'t','type':'1','userId':'5','status':'0'}";
		// The static parser returns only success and writes evalScore, isAllTesting,
		// list_FirstHomePage and firstHomePage2; numeric cycle and execdays come back as strings
		// and the absent icon as an empty string.
		assertTrue(ParseManager.parseFirstHomePageResult(ok("{'evalScore':'72','isAllTesting':'true','platformContent':["
				+ task + "," + task + "],'topcontent':{'name':'降压方案','type':'3','cycle':30,'execdays':4,'solutionId':'61','status':'0'}}"), cxt));
		assertEquals("72", ParseManager.evalScore);
		assertEquals("true", ParseManager.isAllTesting);
		assertEquals(2, ParseManager.list_FirstHomePage.size());
		assertEquals("降压方案", ParseManager.firstHomePage2.getName2());
		assertEquals("3", ParseManager.firstHomePage2.getType2());
		assertEquals("30", ParseManager.firstHomePage2.getCycle());
		assertEquals("4", ParseManager.firstHomePage2.getExecdays());
		assertEquals("61", ParseManager.firstHomePage2.getSolutionId());
		assertEquals("", ParseManager.firstHomePage2.getIcon());

		// no plan yet: absent keys give "", evalScore keeps the last value, isAllTesting resets
		assertTrue(ParseManager.parseFirstHomePageResult(ok("{'platformContent':[],'topcontent':{}}"), cxt));
		assertEquals("72", ParseManager.evalScore);
		assertEquals("", ParseManager.isAllTesting);
		assertEquals(0, ParseManager.list_FirstHomePage.size());
		assertEquals("", ParseManager.firstHomePage2.getType2());
		assertFalse(ParseManager.parseFirstHomePageResult(REFUSED, cxt));
	}

	/**
	 * Builds one history block from avg: for avg 135, average is 135/95, max 145/105 and min
	 * 125/85, each with delta 40, the triples asserted below.
	 */
	private static String bpBlock(int exceptions, String stability, String records, int avg) {
		return "{'exceptionCount':" + exceptions + ",'stability':'" + stability + "','bloodPressureRecords':[" + records
				+ "],'average':{'high':" + avg + ",'low':" + (avg - 40) + ",'delta':40},'max':{'high':"
				+ (avg + 10) + ",'low':" + (avg - 30) + ",'delta':40},'min':{'high':" + (avg - 10) + ",'low':"
				+ (avg - 50) + ",'delta':40}}";
	}

	@Test
	public void bloodPressureMorningAndEveningBlocks() {
		// The morning block holds two records with average 135; the evening block holds one record
		// with average 118.
		String reply = ok("{'earlyHistory':" + bpBlock(1, "稳定",
				"{'date':'2024-03-01','high':150,'low':95},{'date':'2024-03-02','high':120,'low':80}", 135)
				+ ",'lateHistory':" + bpBlock(0, "较稳定", "{'date':'2024-03-02','high':118,'low':76}", 118) + "}");
		Case1 am = pm.parseCase1HistoryResult1(reply, cxt);
		// getBloodPressureRecords gives the record count as a string; the records themselves come
		// from getCase2.
		assertEquals("2", am.getBloodPressureRecords());
		assertEquals("1", am.getExceptionCount());
		assertEquals("稳定", am.getStability());
		assertEquals("2024-03-01", am.getCase2().get(0).getDates());
		assertEquals("150", am.getCase2().get(0).getHighs());
		assertEquals("95", am.getCase2().get(0).getLows());
		// Average, max and min fill the unsuffixed, 2 and 3 getters respectively.
		assertEquals(Arrays.asList("135", "95", "40"), Arrays.asList(am.getHigh(), am.getLow(), am.getDelta()));
		assertEquals(Arrays.asList("145", "105", "40"), Arrays.asList(am.getHigh2(), am.getLow2(), am.getDelta2()));
		assertEquals(Arrays.asList("125", "85", "40"), Arrays.asList(am.getHigh3(), am.getLow3(), am.getDelta3()));

		// The second parser reads lateHistory from the same reply: avg 118 gives max high 128 and
		// min low 68.
		Case1 pmCase = pm.parseCase1HistoryResult2(reply, cxt);
		assertEquals("1", pmCase.getBloodPressureRecords());
		assertEquals("0", pmCase.getExceptionCount());
		assertEquals("较稳定", pmCase.getStability());
		assertEquals("118", pmCase.getCase2().get(0).getHighs());
		assertEquals(Arrays.asList("118", "78", "40"), Arrays.asList(pmCase.getHigh(), pmCase.getLow(), pmCase.getDelta()));
		assertEquals("128", pmCase.getHigh2());
		assertEquals("68", pmCase.getLow3());

		assertNull(pm.parseCase1HistoryResult1(REFUSED, cxt));
		assertNull(pm.parseCase1HistoryResult2(REFUSED, cxt));
	}

	@Test
	public void glucoseSevenPeriods() {
		// Period p gets exceptionCount p and p+1 records, record r worth p+5 with decimal r+1, and
		// average, max and min of p+5.5, p+6.3 and p+4.1; for p 2 that is records 7.1, 7.2, 7.3,
		// average 7.5, max 8.3 and min 6.1.
		StringBuilder h = new StringBuilder();
		for (int p = 0; p < 7; p++) {
			h.append(p == 0 ? "" : ",").append("{'name':'时段").append(p).append("','exceptionCount':").append(p)
					.append(",'stability':'稳定','bloodSugarRecords':[");
			for (int r = 0; r <= p; r++) {
				h.append(r == 0 ? "" : ",").append("{'date':'2024-03-0").append(r + 1).append("','value':").append(p + 5).append(".").append(r + 1).append("}");
			}
			h.append("],'average':{'value':").append(p + 5).append(".5},'max':{'value':").append(p + 6)
					.append(".3},'min':{'value':").append(p + 4).append(".1}}");
		}
		String reply = ok("{'bloodSugarHistories':[" + h + "]}");
		for (int p = 0; p < 7; p++) {
			// The index picks one period out of bloodSugarHistories; the record count comes back
			// as a string while getCaseXT2 holds the records.
			CaseXT xt = pm.parseCaseXT1HistoryResult2(reply, cxt, p);
			assertEquals("时段" + p, xt.getName());
			assertEquals(String.valueOf(p), xt.getExceptionCount());
			assertEquals(String.valueOf(p + 1), xt.getBloodSugarRecords_length());
			assertEquals(p + 1, xt.getCaseXT2().size());
			assertEquals("2024-03-01", xt.getCaseXT2().get(0).getDate());
			assertEquals((p + 5) + ".1", xt.getCaseXT2().get(0).getValue());
			assertEquals((p + 5) + ".5", xt.getValue1());
			assertEquals((p + 6) + ".3", xt.getValue2());
			assertEquals((p + 4) + ".1", xt.getValue3());
		}
		assertNull(pm.parseCaseXT1HistoryResult2(REFUSED, cxt, 0));
	}

	@Test
	public void medicineCatalogue() {
		// The second medicine lacks usage, form and dose, and those absent strings come back
		// empty, not null.
		List<MedicineClass> list = pm.parseMedicineListResult(
				ok("[{'id':1,'name':'硝苯地平片','usage':'口服','form':'片剂','dose':'10mg'},{'id':2,'name':'二甲双胍'}]"), cxt);
		assertEquals(2, list.size());
		assertEquals("硝苯地平片", list.get(0).getName());
		assertEquals("口服", list.get(0).getUsage());
		assertEquals("片剂", list.get(0).getForm());
		assertEquals("二甲双胍", list.get(1).getName());
		assertEquals("", list.get(1).getUsage());
		assertEquals("", list.get(1).getForm());
		// An empty array gives null rather than an empty list, so null means either no data or a
		// refusal; only the refusal toasts.
		assertNull(pm.parseMedicineListResult(ok("[]"), cxt));
		assertNull(pm.parseMedicineListResult(REFUSED, cxt));
		assertToast("手机号已注册");
	}

	@Test
	public void latestRecordOfEachType() {
		// Six records: types 1 to 5 and an unknown type 9. Each type fills different getters: high
		// and low for blood pressure, value for glucose and weight, only the type for medicine,
		// and sport type and timeLength for sport.
		List<Archive2> list = pm.parseArchiveListResult(ok("["
				+ "{'type':'1','date':'2024-03-02','id':1,'time':'001','value':{'high':130,'low':85,'rate':70}},"
				+ "{'type':'2','date':'2024-03-02','id':2,'time':'003','value':{'value':6.1}},"
				+ "{'type':'3','date':'2024-03-01','id':3,'time':'','value':{'value':65.5}},"
				+ "{'type':'4','date':'2024-03-01','id':4,'time':'','value':[{'id':'7','name':'阿司匹林'},{'id':'8','name':'二甲双胍'}]},"
				+ "{'type':'5','date':'2024-03-01','id':5,'time':'','value':{'sportType':'002','timeLength':30}},"
				+ "{'type':'9','date':'2024-03-01','id':6,'time':'','value':{}}]"), cxt);
		// The type 9 record is dropped and the other five keep reply order.
		assertEquals(5, list.size());
		assertEquals("130", list.get(0).getHigh());
		assertEquals("85", list.get(0).getLow());
		assertEquals("001", list.get(0).getTime());
		assertEquals("6.1", list.get(1).getValue());
		assertEquals("65.5", list.get(2).getValue());
		assertEquals("4", list.get(3).getType());
		// Medicine names are not on the Archive2 but in the static ParseManager.list2.
		assertEquals(2, ParseManager.list2.size());
		assertEquals("二甲双胍", ParseManager.list2.get(1).getName());
		assertEquals("002", list.get(4).getValue());
		assertEquals("30", list.get(4).getTimeLength());
		// Unlike the catalogue, an empty archive gives an empty list, not null.
		assertEquals(0, pm.parseArchiveListResult(ok("[]"), cxt).size());
		assertNull(pm.parseArchiveListResult(REFUSED, cxt));
	}

	@Test
	public void weightAndMedicineRecordLists() {
		List<CaseWeightClass> w = pm.parseCaseWeightResult(ok("["
				+ "{'createTime':'2024-03-01 08:00:00','date':'2024-03-01','id':11,'time':'','type':'3','value':{'value':66.5}},"
				+ "{'createTime':'2024-03-02 08:00:00','date':'2024-03-02','id':12,'time':'','type':'3','value':{'value':66}}]"), cxt);
		assertEquals(2, w.size());
		// The numeric id comes back as a string.
		assertEquals("11", w.get(0).getId());
		assertEquals("66.5", w.get(0).getValue());
		// An empty array gives null; only the refusal toasts.
		assertNull(pm.parseCaseWeightResult(ok("[]"), cxt));
		assertNull(pm.parseCaseWeightResult(REFUSED, cxt));
		assertToast("手机号已注册");

		// value becomes a list of medicines; the second record's empty array comes back as a null
		// list.
		List<CaseTakeMedicineClass> m = pm.parseCaseTakeMedicineResult(ok("["
				+ "{'createTime':'c','date':'2024-03-01','id':21,'time':'08:00','type':'4','value':[{'id':'7','name':'阿司匹林'},{'id':'8','name':'二甲双胍'}]},"
				+ "{'createTime':'c','date':'2024-03-02','id':22,'time':'20:00','type':'4','value':[]}]"), cxt);
		assertEquals(2, m.size());
		assertEquals("2024-03-01", m.get(0).getDate());
		assertEquals("08:00", m.get(0).getTime());
		assertEquals("二甲双胍", m.get(0).getValue().get(1).getName());
		assertNull(m.get(1).getValue());
		assertNull(pm.parseCaseTakeMedicineResult(ok("[]"), cxt));
		assertNull(pm.parseCaseTakeMedicineResult(REFUSED, cxt));
		assertToast("手机号已注册");
	}

	@Test
	public void sportRecordsAndStepDays() {
		// The record array and the validSport step days are merged into one list, the record entry
		// first here.
		List<SportDataClass> s = pm.parseSportDataResult(ok("{'record':["
				+ "{'createTime':'c','date':'2024-03-01','id':31,'time':'','type':'5','value':{'sportType':'003','timeLength':45}}],"
				+ "'validSport':[{'createTime':'c','date':'2024-03-02','id':32,'time':'','type':'6','value':{'min':1530000,'mbxx':'6000','wcxx':'4000'}}]}"), cxt);
		assertEquals(2, s.size());
		assertEquals("003", s.get(0).getValue().getSportType());
		assertEquals("45", s.get(0).getValue().getTimeLength());
		// a step day counts as sport type 12, its milliseconds as whole minutes
		assertEquals("12", s.get(1).getValue().getSportType());
		// 1530000 ms is 25.5 minutes, cut down to 25.
		assertEquals("25", s.get(1).getValue().getTimeLength());
		assertEquals("6000", s.get(1).getValue().getMbxx());
		// A step day with zero minutes still counts.
		assertEquals(1, pm.parseSportDataResult(ok("{'record':[],'validSport':[{'createTime':'c','date':'d','id':1,'time':'','type':'6','value':{'min':0}}]}"), cxt).size());
		// With both arrays empty the result is null.
		assertNull(pm.parseSportDataResult(ok("{'record':[],'validSport':[]}"), cxt));
		assertNull(pm.parseSportDataResult(REFUSED, cxt));
		assertToast("手机号已注册");

		// One step day; its pointList rows of three and two entries become String arrays, and the
		// slot missing from the shorter row reads null.
		String day = "{'value':{'carol':12.5,'recordDate':'2024-03-02','isComp':1,'min':40,'step':5200,'taskId':'9','wcxx':'5200','mbxx':'6000','pointList':[['1','2','3'],['4','5']]}}";
		// The middle entry lacks step, recordDate and taskId, so the third entry, identical to the
		// first, never appears.
		List<Step> steps = pm.parseSportResult(ok("[" + day + ",{'value':{'carol':1,'isComp':0,'min':1,'pointList':[]}}," + day + "]"), cxt);
		// a day without its step count ends the list there
		assertEquals(1, steps.size());
		Step st = steps.get(0);
		assertEquals("2024-03-02", st.date);
		// carol maps to heat, min to time, taskId to taskTraceId and wcxx to num_start.
		assertEquals(12.5f, st.heat, 0f);
		assertEquals(1, st.isComp);
		assertEquals(40L, st.time);
		assertEquals(5200L, st.step);
		assertEquals("9", st.taskTraceId);
		assertEquals("5200", st.num_start);
		assertEquals("3", st.PointList.get(0)[2]);
		assertNull(st.PointList.get(1)[2]);
		// A refusal gives an empty list rather than null and still toasts.
		assertEquals(0, pm.parseSportResult(REFUSED, cxt).size());
		assertToast("手机号已注册");
	}

	@Test
	public void evaluationReportComparisonAndTrend() {
		String report = ok("{'evalScore':72,'isAllTesting':'true','recordTime':'2024-03-01 10:00:00',"
				+ "'dimension':{'eatHabits':6.5,'liveHabits':7,'quota':8,'sport':3,'weight':5},"
				+ "'riskFactor':{'sport':{},'weight':{},'liveHabits':[{'drink':{},'smoking':{}}],"
				+ "'quota':[{'sickness':[{'type':'0','desc':'血压偏高'},{'type':'2','desc':'血脂偏高'}]}]},"
				+ "'unknownProblems':{'organProbability':0.2,'cost':3000,'compliProbability':0.1,'healthyStatus':'亚健康'}}");
		// The static parser turns numeric dimensions into strings as written: 6.5 stays 6.5 and 3
		// stays 3.
		TestResult2 r = ParseManager.parseResultHomePageResult(report, cxt);
		assertEquals("72", r.getEvalScore());
		assertEquals("true", r.getIsAllTesting());
		assertEquals("6.5", r.getEatHabits());
		assertEquals("3", r.getSport());
		// case_habits is a static list filled as a side effect of this parse, checked in the order
		// asserted.
		assertEquals(Arrays.asList("7", "8", "1", "3", "4", "6"), ParseManager.case_habits);
		assertNull(ParseManager.parseResultHomePageResult(REFUSED, cxt));
		// A refused reply leaves case_habits empty, so no entries from the earlier parse remain.
		assertEquals(0, ParseManager.case_habits.size());
		// the history screens read the record time of the same reply
		assertEquals("2024-03-01 10:00:00", pm.parseTestHistoryResult(report, cxt).getRecordTime());
		assertNull(pm.parseTestHistoryResult(REFUSED, cxt));

		String dims = "{'eatHabits':'6','liveHabits':'7','quota':'8','sport':'9','weight':'0'}";
		// aimDimension fills the plain getters and myDimension the my_ ones; the replace changes
		// only eatHabits in myDimension, to 2.
		cn.com.obrerex.palmmedicine.ui.bean.OldHealths o = ParseManager.parseOldHealthResult(
				ok("{'ageSpanDesc':'40-50岁','aimDimension':" + dims + ",'myDimension':" + dims.replace("'6'", "'2'") + "}"), cxt);
		assertEquals("40-50岁", o.getAgeSpanDesc());
		assertEquals("6", o.getEatHabits());
		assertEquals("2", o.getMy_eatHabits());
		assertEquals("9", o.getMy_sport());
		assertNull(ParseManager.parseOldHealthResult(REFUSED, cxt));

		cn.com.obrerex.palmmedicine.ui.bean.MyTomorrow t = ParseManager.parseMyTomorrowResult(ok("{'bodyAge':48,'healthyCost':3000,"
				+ "'myComplicationRisk':0.3,'myOrganRisk':0.2,'normalComplicationRisk':0.1,'normalOrganRisk':0.05}"), cxt);
		assertEquals("48", t.getBodyAge());
		assertEquals("0.3", t.getMyComplicationRisk());
		assertNull(ParseManager.parseMyTomorrowResult(REFUSED, cxt));
	}

	/**
	 * One plan as the list and detail replies carry it; the tests make variants by string
	 * replacement.
	 */
	private static final String PLAN = "{'id':61,'name':'降压方案','userNum':12,'cycleLength':30,'pictUrl':'/p/61.png',"
			+ "'providerName':'社区医院','providerId':'3','providerDescription':'简介','descDetail':'<p>d</p>','descShort':'s',"
			+ "'price':'0','suitablesObj':['高血压','肥胖'],'effect':{'wholeScore':8.5,'avgExecLevel':70,'execEffect':6,'userCommentScore':9}}";

	@Test
	public void planCatalogueDetailAndRecommendation() {
		// In the second copy, effect becomes an empty array with the effect object moved to an
		// unknown key x, and suitablesObj is emptied; score then reads the array's text and lables
		// is null.
		List<Plan> list = pm.parsePlanListResult(ok("[" + PLAN + "," + PLAN.replace("{'wholeScore'", "[],'x':{'wholeScore'")
				.replace("['高血压','肥胖']", "[]") + "]"), cxt);
		assertEquals(2, list.size());
		Plan p = list.get(0);
		assertEquals("61", p.id);
		// cycleLength maps to Period, effect.wholeScore to score, providerName to supplier.name
		// and suitablesObj entries to lables.
		assertEquals("30", p.Period);
		assertEquals("8.5", p.score);
		assertEquals("社区医院", p.supplier.name);
		assertEquals("肥胖", p.lables[1].name);
		assertEquals("[]", list.get(1).score);
		assertNull(list.get(1).lables);
		// Here an empty array gives an empty list; only the refusal gives null.
		assertEquals(0, pm.parsePlanListResult(ok("[]"), cxt).size());
		assertNull(pm.parsePlanListResult(REFUSED, cxt));

		// The detail reply adds successUsers and taskCount; avgExecLevel, execEffect and
		// userCommentScore map to bloodPressControl, bloodPressEffect and bloodPressReduce.
		Plan d = pm.parsePlanDetailResult(ok(PLAN.replace("'price'", "'successUsers':[{'userId':'1','name':'a','headPict':'/h.png'}],'taskCount':5,'price'")), cxt);
		assertEquals("8.5", d.score);
		assertEquals("70", d.bloodPressControl);
		assertEquals("6", d.bloodPressEffect);
		assertEquals("9", d.bloodPressReduce);
		assertEquals("5", d.taskCount);
		assertEquals(1, d.users.length);
		assertEquals("3", d.supplier.id);
		// Without taskCount the field is an empty string, not null.
		assertEquals("", pm.parsePlanDetailResult(ok(PLAN), cxt).taskCount);
		assertNull(pm.parsePlanDetailResult(REFUSED, cxt));

		cn.com.obrerex.palmmedicine.ui.bean.Recommend_Case rc = ParseManager.parseRecommendCaseResult(
				ok("[" + PLAN + "," + PLAN.replace("61", "67") + "]"), cxt);
		assertEquals("61", rc.getId());
		assertEquals("30", rc.getCycleLength());
		assertNull(ParseManager.parseRecommendCaseResult(ok("[]"), cxt).getId());
		assertNull(ParseManager.parseRecommendCaseResult(REFUSED, cxt));
	}

	@Test
	public void planOrders() {
		List<MyHealthResult> h = pm.parsePlanHistoryResult(ok("[{'id':4,'cycleLength':30,'name':'降压方案','pictUrl':'/p.png',"
				+ "'solutionProviderName':'社区医院','status':'2','solutionId':61}]"), cxt);
		// id and solutionId are separate fields, and both numbers come back as strings.
		assertEquals("4", h.get(0).getId());
		assertEquals("61", h.get(0).getSolutionId());
		assertEquals("2", h.get(0).getStatus());
		// An empty history gives null.
		assertNull(pm.parsePlanHistoryResult(ok("[]"), cxt));
		assertNull(pm.parsePlanHistoryResult(REFUSED, cxt));

		String order = ok("{'startTime':'2024-03-01','endTime':'2024-03-31','execDays':30,'execLevel':80,'orderMethod':'自选',"
				+ "'orderTime':'2024-02-28','myComment':{'content':'好','totalScore':9}}");
		// The third argument is the order status; with 2 the end time is read from the reply.
		MyHealthResultContent c = pm.parsePlanUserDetailResult(order, cxt, "2");
		assertEquals("2024-03-31", c.getEndTime());
		assertEquals("80", c.getExecLevel());
		assertEquals("好", c.getContent());
		assertEquals("9", c.getTotalScore());
		// a running order ("0") has no end time
		assertEquals("", pm.parsePlanUserDetailResult(order, cxt, "0").getEndTime());
		// Without myComment, content and totalScore come back empty.
		c = pm.parsePlanUserDetailResult(ok("{'startTime':'s','execDays':1,'execLevel':0,'orderMethod':'m','orderTime':'o'}"), cxt, "0");
		assertEquals("", c.getContent());
		assertEquals("", c.getTotalScore());
		assertNull(pm.parsePlanUserDetailResult(REFUSED, cxt, "2"));
	}

	@Test
	public void messagesAndProviders() {
		// A type 0 message keeps its plain content; type 1 content is HTML around a JSON object,
		// which is parsed into items while content becomes empty.
		List<Message> list = pm.parseMessageListResult(ok("["
				+ "{'id':'1','acceptTime':'2024-03-01 09:00:00','isRead':0,'providerId':'2','userId':'5','type':0,'content':'按时服药'},"
				+ "{'id':'2','acceptTime':'t','isRead':1,'providerId':'2','userId':'5','type':1,"
				+ "'content':'<p>{\\'id\\':\\'9\\',\\'name\\':\\'饮食\\',\\'icon\\':\\'/i.png\\',\\'summary\\':\\'少盐\\'}</p>'}]"), cxt);
		assertEquals(2, list.size());
		assertEquals("按时服药", list.get(0).getContent());
		// A plain message still carries an items object, with an empty id.
		assertEquals("", list.get(0).getItems().getId());
		assertEquals(1, list.get(1).getType());
		assertEquals("", list.get(1).getContent());
		assertEquals("9", list.get(1).getItems().getId());
		assertEquals("饮食", list.get(1).getItems().getName());
		assertEquals("少盐", list.get(1).getItems().getSummary());
		// An empty array gives an empty list; a refusal gives null and toasts.
		assertEquals(0, pm.parseMessageListResult(ok("[]"), cxt).size());
		assertNull(pm.parseMessageListResult(REFUSED, cxt));
		assertToast("手机号已注册");

		List<SidebarListBean> providers = pm.parseProviderMessageInfoResult(ok("[{'id':'2','type':1,'name':'社区医院','num':3,"
				+ "'acceptTime':'t','content':'按时服药','logo':'/l.png','userId':'5'}]"), cxt);
		assertEquals("2", providers.get(0).getId());
		// num maps to getCount as an int.
		assertEquals(3, providers.get(0).getCount());
		assertNull(pm.parseProviderMessageInfoResult(REFUSED, cxt));

		// The content is returned with its markup kept.
		assertEquals("<p>正文</p>", pm.parseMessageContentResult(ok("{'content':'<p>正文</p>'}"), cxt));
		assertNull(pm.parseMessageContentResult(REFUSED, cxt));
		assertToast("手机号已注册");
	}

	@Test
	public void oldConventionReplies() {
		// In this convention returnCode 0 is the refusal, and its returnMsg is toasted.
		String refused = j("{'returnCode':0,'returnMsg':'方案不存在'}");
		assertEquals("<p>有效</p>", pm.parsePlanEffectResult(j("{'returnCode':1,'content':'<p>有效</p>'}"), cxt));
		assertNull(pm.parsePlanEffectResult(refused, cxt));
		assertToast("方案不存在");

		// One phase, used twice, gives two PlanStage entries.
		String phase = "{'description':'d','endDate':'e','goal':'g','isCurrent':'Y','name':'第一阶段','num':'1','period':'7','startDate':'s','phaseExecuteDays':'3'}";
		List<PlanStage> stages = pm.parsePlanStageDetailResult(j("{'returnCode':1,'result':{'solutionId':'61','solutionName':'降压方案',"
				+ "'solutionSupplier':'社区医院','executeDays':'10','solutionPeriod':'30','SolutionPhase':[" + phase + "," + phase + "]}}"), cxt);
		assertEquals(2, stages.size());
		PlanStage s = stages.get(0);
		// The solution's id, name and supplier are copied onto every stage, and phase fields take
		// the _stage suffix.
		assertEquals("61", s.id);
		assertEquals("降压方案", s.name);
		assertEquals("社区医院", s.supplier.name);
		assertEquals("第一阶段", s.name_stage);
		assertEquals("3", s.phaseExecuteDays_stage);
		assertNull(pm.parsePlanStageDetailResult(refused, cxt));
		assertToast("方案不存在");
	}
}
