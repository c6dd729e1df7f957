/*
 * Keeps local region tables in step with a server-side region key, checking each time the service
 * is started. The check chains calls: onStart runs initdata, which fetches the key; getCities then
 * fetches the world region list and, only if that succeeds, the China district data. The second
 * success posts message 1 to mHandler, which starts a worker thread to clear and rebuild
 * DB_Country and DB_China. The callbacks and the worker share the regionOuts, districtAreas,
 * region and key fields. The "isdown" preference is "0" while a download is pending and "1" once
 * the worker finishes.
 */
package com.bralabex.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.bralabex.apiservice.ApiService;
import com.bralabex.db.DB_China;
import com.bralabex.db.DB_Country;
import com.bralabex.util.PrefInstance;
import com.bralabex.vo.ChinaCityResultVo;
import com.bralabex.vo.CityResultVo;
import com.bralabex.vo.DistrictAreaInfo;
import com.bralabex.vo.ProvinceInfo;
import com.bralabex.vo.Region;
import com.bralabex.vo.RegionOut;
import com.bralabex.vo.ResponseCountryKey;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CountryService extends Service {

	private Context context;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	

	@Override
	public void onStart(Intent intent, int startId) {
		// context must be set before initdata, because every PrefInstance call uses it.
		context = this;
		initdata();
		super.onStart(intent, startId);
	}


	@Override
	public void onCreate() {
		super.onCreate();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The base implementation calls onStart, so this is the path by which initdata runs on
		// each start request.
		return super.onStartCommand(intent, 3, startId);
	}
	
	/**
	 * These fields are filled by the network callbacks and later read by the worker thread, so
	 * they hold the latest download until it is written out.
	 */
	List<RegionOut> regionOuts = new ArrayList<RegionOut>();
	List<DistrictAreaInfo> districtAreas = new ArrayList<DistrictAreaInfo>();
	Region region = new Region();
	String key = "0";
	
	private void initdata() {
		// A missing or empty saved key becomes "0", so any positive server key triggers a full
		// download.
		key = PrefInstance.getInstance(context).getString("isdowncountry", "");
		if (key == null || key.equals("")) {
			key = "0";
		}
		ApiService.getHttpService().getregionkey(new Callback<ResponseCountryKey>() {
			
			@Override
			public void failure(RetrofitError error) {
				
			}
			@Override
			public void success(ResponseCountryKey regionKey,
					Response response) {
				if (regionKey != null && regionKey.getDatas() != null) {
					
					int curKey = regionKey.getDatas().getRegionKey();
					// For example, a stored key "5" and a server key 7 start a download, while a
					// stored 7 does not. key is updated either way, but it is persisted only when
					// the worker finishes.
					if (Integer.valueOf(key).intValue() < curKey) {
						getCities();
					}
					key = ""+curKey;
				}
			}
		});
		if (PrefInstance.getInstance(context).getString("isdown", "").equals("1")) {
			
		}
	}

	private void getCities() {
		// Marks a download as pending. A failed request leaves "0", because only the worker sets
		// it back to "1".
		PrefInstance.getInstance(context).saveString("isdown", "0");
		ApiService.getHttpService().getcitylist("0", new Callback<CityResultVo>() {

			@Override
			public void failure(RetrofitError error) {

			}

			@Override
			public void success(CityResultVo cityResult, Response response) {
				if (cityResult != null && cityResult.getDatas() != null && cityResult.getDatas().getRegions() != null) {
					regionOuts = cityResult.getDatas().getRegions();
					// The China request is made only after the world list succeeds, so the handler
					// fires only when both results are present. Failures in either call are
					// ignored.
					ApiService.getHttpService().getchinacitylist("20559", new Callback<ChinaCityResultVo>() {

						@Override
						public void failure(RetrofitError error) {

						}

						@Override
						public void success(ChinaCityResultVo chinaResult, Response response) {
							if (chinaResult != null && chinaResult.getDatas() != null && chinaResult.getDatas().getRegion() != null && chinaResult.getDatas().getDistrictAreas() != null) {
								districtAreas = chinaResult.getDatas().getDistrictAreas();
								region = chinaResult.getDatas().getRegion();
								mHandler.sendEmptyMessage(1);
							}
						}

					});
				}
			}

		});
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// The database rewrite runs off the main thread that the handler processes
				// messages on.
				new Thread(new ProgressRunablesmall()).start();
				break;
			}
		}
	};

	class ProgressRunablesmall implements Runnable {

		public void run() {

			// The table is cleared first, so rows are rewritten from scratch rather than merged.
			DB_Country.getInstance().delteAll();
			
			for (int i = 0; i < regionOuts.size(); i ++) {
				// Only regions with a Chinese name get a type "2" row, but their cities are saved
				// as type "3" whatever the name.
				if (regionOuts.get(i).getRegionCnName() != null) {
					Region region = new Region();
					region.setRegionCnName(regionOuts.get(i).getRegionCnName());
					region.setContinent(regionOuts.get(i).getContinent());
					region.setParentID(regionOuts.get(i).getParentID());
					region.setRegionEnName(regionOuts.get(i).getRegionEnName());
					region.setIfLeaf(regionOuts.get(i).getIfLeaf());
					region.setRegionID(regionOuts.get(i).getRegionID());
					region.setShortCnName(regionOuts.get(i).getShortCnName());
					region.setRegionPicUrl(regionOuts.get(i).getRegionPicUrl());
					region.setType("2");
					DB_Country.getInstance().save(region);
				}
				List<Region> cities = regionOuts.get(i).getCitys();
				if (cities != null) {
					for (int j = 0; j < cities.size(); j++) {
						// The city objects from the response are tagged and saved directly, not
						// copied.
						Region region = cities.get(j);
						region.setType("3");
						DB_Country.getInstance().save(region);
					}
				}
			}

			// Each province goes into DB_China and also becomes a type "4" row in DB_Country,
			// followed by its city rows.
			DB_China.getInstance().delteAll();
			for (int m = 0; m < districtAreas.size(); m++) {
				List<ProvinceInfo> proinces = new ArrayList<ProvinceInfo>();
				proinces = districtAreas.get(m).getProvinces();
				if (proinces != null && proinces.size() > 0) {

					
					for (int i = 0; i < proinces.size(); i++) {
						ProvinceInfo provinceInfo = proinces.get(i);
						provinceInfo.setAreaID(districtAreas.get(m).getDistrictAreaID());
						DB_China.getInstance().saveProvice(provinceInfo);

						Region provinceRow = new Region();
						provinceRow.setAreaID(districtAreas.get(m).getDistrictAreaID());
						provinceRow.setProvinceID(provinceInfo.getProvinceID());
						provinceRow.setRegionCnName(provinceInfo.getProvinceCnName());
						provinceRow.setRegionID(provinceInfo.getProvinceID());
						provinceRow.setRegionPicUrl(provinceInfo.getProvincePicUrl());
						provinceRow.setType("4");
						DB_Country.getInstance().save(provinceRow);

						List<Region> cities = proinces.get(i).getCities();
						if (cities != null && cities.size() > 0) {
							// number of empty placeholder cities that pad the list to a multiple of three
							int placeholderCount = 0 ;
							// The extra one means cities + 1 + placeholderCount is a multiple of three. For
							// example, 4 cities give total 5 and placeholderCount 1, so 5 city rows are
							// written, making 6 slots.
							int total = cities.size() + 1;
							// Exactly one of total, total + 1 and total + 2 is divisible by 3, so
							// only one of the three checks below sets the count. For example, 1
							// city gives total 2 and placeholderCount 1, making 3 slots with the
							// province row. 2 cities give total 3 and no placeholders.
							if (total < 3) {
								placeholderCount = 3 - total;
							}else {
								
								if (total % 3 == 0) {
									placeholderCount = 0;
								}
								if ((total + 1) % 3 == 0) {
									placeholderCount = 1;
								}
								if ((total + 2) % 3 == 0) {
									placeholderCount = 2;
								}
							}

							// Indexes past the real cities produce blank rows with regionID 0 and
							// continent and parent -1. They keep the same area and province IDs so
							// they group with their province.
							for (int j = 0; j < cities.size() + placeholderCount; j++) {
								Region city;
								if (j <= cities.size()-1) {
									city = cities.get(j);

									Region cityRow = new Region();
									cityRow.setAreaID(districtAreas.get(m).getDistrictAreaID());
									cityRow.setProvinceID(proinces.get(i).getProvinceID());
									cityRow.setRegionCnName(city.getRegionCnName());
									cityRow.setContinent(city.getContinent());
									cityRow.setParentID(city.getParentID());
									cityRow.setRegionEnName(city.getRegionEnName());
									cityRow.setIfLeaf(city.getIfLeaf());
									cityRow.setRegionID(city.getRegionID());
									cityRow.setShortCnName(city.getShortCnName());
									cityRow.setRegionPicUrl(city.getRegionPicUrl());
									cityRow.setType("3");
									DB_Country.getInstance().save(cityRow);
									
								}else{
									Region cityRow = new Region();
									cityRow.setAreaID(districtAreas.get(m).getDistrictAreaID());
									cityRow.setProvinceID(proinces.get(i).getProvinceID());
									cityRow.setRegionCnName("");
									cityRow.setContinent(-1);
									cityRow.setParentID(-1);
									cityRow.setRegionEnName("");
									cityRow.setIfLeaf(0);
									cityRow.setRegionID(0);
									cityRow.setShortCnName("");
									cityRow.setRegionPicUrl("");
									cityRow.setType("3");
									DB_Country.getInstance().save(cityRow);
								}
								
							}
						}
					}
				}
			}

			// Set only after every row is written. The saved key is what the next start compares
			// against the server.
			PrefInstance.getInstance(context).saveString("isdown", "1");
			PrefInstance.getInstance(context).saveString("isdowncountry", key);
			Log.d("conuntry__downover___:", "conuntry___down____over___:");
		}
	}
}
