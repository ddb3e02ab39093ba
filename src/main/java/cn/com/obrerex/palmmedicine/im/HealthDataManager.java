/*
 * Turns raw health records into display rows: blood-pressure readings are paired into two-slot
 * beans, while blood-glucose and medication records are grouped by their date string. Each method
 * walks its input from the last element to the first, so output order is the reverse of input
 * order. The manager keeps no data between calls; its only state is the single instance built on
 * first request.
 */
package cn.com.obrerex.palmmedicine.im;

import android.annotation.SuppressLint;
import android.util.Log;

import cn.com.obrerex.palmmedicine.im.bean.DataBloodBean;
import cn.com.obrerex.palmmedicine.im.bean.DataXueTangBean;
import cn.com.obrerex.palmmedicine.ui.bean.CaseBloodGlucoseBean;
import cn.com.obrerex.palmmedicine.ui.bean.CaseBloodPressureBean2;
import cn.com.obrerex.palmmedicine.ui.bean.CaseTakeMedicineClass;
import cn.com.obrerex.palmmedicine.ui.bean.DataTakeMedicineBean;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class HealthDataManager {

	/**
	 * Created on the first getInstance call; later calls return that same object.
	 */
	private static HealthDataManager instance = null;
	private final String AP_CODE = "001";
	private final String PM_CODE = "002";
	
	private HealthDataManager(){
		
	}
	/**
	 * 获取单例模式
	 */
	public static HealthDataManager getInstance(){
		if(instance==null){
			instance = new HealthDataManager();
		}
		return instance;
	}
	
	/**
	 * 处理血压  
	 * @param cpb
	 */
	public List<DataBloodBean> processDataBoold(CaseBloodPressureBean2 cpb){
		// Walks the records from last to first. A "002" record fills the ap slot, and when the
		// record just before it in the list is "001" with an equal record date, that record fills
		// the pm slot of the same bean. A lone "001" record gets its own bean in the pm slot, and
		// an empty code gets its own bean in the ap slot. Any other code is dropped. Example: [A
		// 001 d1, B 002 d1, C 002 d2] gives [{ap C}, {ap B, pm A}].
		List<DataBloodBean> dataBlood = new ArrayList<DataBloodBean>();
		List<CaseBloodPressureBean2.BpRecordList> brList = cpb.getBpRecordList();
		int size = brList.size();
		// An empty record list returns null, not an empty list, so callers must check for null.
		if(size<=0){
			dataBlood = null;
		}else{
			boolean flag = true;
			for (int i = size - 1; i >= 0; i--) {
				CaseBloodPressureBean2.BpRecordList temp = brList.get(i);
				DataBloodBean dbb = new DataBloodBean();
				if(temp.getFeelingCode().equals(AP_CODE)){
					if(flag){
						dbb.setPmBpRecordList(temp);
						dataBlood.add(dbb);
					}else{
						// This "001" record was already paired with the "002" record after it, so
						// it is skipped. Resetting flag lets the next "001" record stand alone
						// again.
						flag = true;
					}
					
				}
				else if(temp.getFeelingCode().equals(PM_CODE)){
					dbb.setApBpRecordList(temp);
					// tempIndex is i - 1, so only the lower bound can fail. At i = 0 there is no
					// earlier record to pair with.
					int tempIndex = i - 1;
					if(tempIndex<size && tempIndex>=0){
					    CaseBloodPressureBean2.BpRecordList pmBR = brList.get(tempIndex);
					    if(pmBR.getFeelingCode().equals(AP_CODE) && pmBR.getRecordDate().equals(temp.getRecordDate())){//判断是不是同一天的数据
						    dbb.setPmBpRecordList(pmBR);
						    // Marks the paired "001" record, which is the very next one visited,
						    // so it is not added a second time.
						    flag = false;
					    }else{
					    	flag = true;
					    }	
					}else{
						flag = true;
					}
					
					dataBlood.add(dbb);	
				}else if(temp.getFeelingCode().length() == 0){
					dbb.setApBpRecordList(temp);
					dataBlood.add(dbb);	
					flag = true;
				}
				
			}
		}
		return dataBlood;
	}
	@SuppressLint("UseSparseArrays")
	public List<DataXueTangBean> processDataBooldXuetang(List<CaseBloodGlucoseBean.BsRecordList> temp){
		
		// Groups records by record date, keeping in keyList the order in which each date is first
		// met on the backward walk. Example: dates [d1, d2, d1] give keyList [d1, d2], with d1
		// holding records 2 then 0 and d2 holding record 1. Hashtable rejects null keys, so a
		// record with a null date throws NullPointerException.
		Map<String,List<CaseBloodGlucoseBean.BsRecordList>> map = new Hashtable<String, List<CaseBloodGlucoseBean.BsRecordList>>();
		List<String> keyList = new ArrayList<String>();
		int size = temp.size();
		for(int i=size-1;i>=0;i--){
			CaseBloodGlucoseBean.BsRecordList b =temp.get(i);
			String data = b.getRecordDate();
			// The empty-map branch does the same as the new-date branch below: both start a
			// one-element list and record the key.
			if(map.size()==0){
				List<CaseBloodGlucoseBean.BsRecordList> dbList = new ArrayList<CaseBloodGlucoseBean.BsRecordList>();
				dbList.add(b);
				keyList.add(data);
				map.put(data, dbList);
			}else{
				boolean flag = map.containsKey(data);
				if(flag){
					List<CaseBloodGlucoseBean.BsRecordList> valueList = map.get(data);
					valueList.add(b);
				}else{
					List<CaseBloodGlucoseBean.BsRecordList> dbList = new ArrayList<CaseBloodGlucoseBean.BsRecordList>();
					dbList.add(b);
					map.put(data, dbList);
					keyList.add(data);
				}
			}
			
		}
		
		// Every key in keyList was put into the map, so one bean is emitted per distinct date.
		// Empty input yields an empty list.
		List<DataXueTangBean> dataList = new ArrayList<DataXueTangBean>();
		for(int i=0;i<keyList.size();i++){
			String key = keyList.get(i);
			if(map.containsKey(key)){
				DataXueTangBean tempDXT = new DataXueTangBean();
				List<CaseBloodGlucoseBean.BsRecordList> value = map.get(key);
				tempDXT.list = value;
				dataList.add(tempDXT);
			}		
		}
		
		return dataList;
	}
	
	
	public List<DataTakeMedicineBean> processDataBooldTakeMedicine(List<CaseTakeMedicineClass> temp){
		// Uses the same grouping as processDataBooldXuetang, keyed by getDate instead. The output
		// holds one bean per distinct date, in backward first-seen order.
		List<DataTakeMedicineBean> dataList = new ArrayList<DataTakeMedicineBean>();
		Map<String,List<CaseTakeMedicineClass>> map = new Hashtable<String, List<CaseTakeMedicineClass>>();
		List<String> keyList = new ArrayList<String>();
		int size = temp.size();
		for(int i=size-1;i>=0;i--){
			CaseTakeMedicineClass b =temp.get(i);
			String data = b.getDate();
			if(map.size()==0){
				List<CaseTakeMedicineClass> dbList = new ArrayList<CaseTakeMedicineClass>();
				dbList.add(b);
				keyList.add(data);
				map.put(data, dbList);
			}else{
				boolean flag = map.containsKey(data);
				if(flag){
					List<CaseTakeMedicineClass> valueList = map.get(data);
					valueList.add(b);
				}else{
					List<CaseTakeMedicineClass> dbList = new ArrayList<CaseTakeMedicineClass>();
					dbList.add(b);
					map.put(data, dbList);
					keyList.add(data);
				}
			}
			
		}
		
		
		for(int i=0;i<keyList.size();i++){
			String key = keyList.get(i);
			if(map.containsKey(key)){
				DataTakeMedicineBean tempDXT = new DataTakeMedicineBean();
				List<CaseTakeMedicineClass> value = map.get(key);
				tempDXT.list = value;
				dataList.add(tempDXT);
			}		
		}
		Log.e("DH", "---->"+dataList.size());
		return dataList;
	}
	
	
	

}
