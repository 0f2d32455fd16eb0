/*
 * Runs a form where a signed-in user submits a report with text, contact fields, a location, a
 * catalog and up to nine photos or videos. initOther loads a config record whose meta, parsed in
 * success, sets which fields are required and whether a statement must be accepted; it then
 * fetches the catalog list and filters it. Picked media arrive in onActivityResult and are kept in
 * totalList, which the grid adapter shows. onSubmit validates the form, splits totalList into
 * images and videos, and uploads each group one file per request in two chains. Each chain sets
 * imageOk or videoOk when it ends, and whichever ends last calls addRevelation to post the form
 * with the uploaded file list in resourceModes.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baidu.location.Address;
import com.baidu.mapapi.search.core.PoiInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.pictureselector.GlideEngine;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.interfaces.IPermissionsAgree;
import com.fenralia.app.model.interfaces.PermissionUtil;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.OnDeleteListener;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoLocationActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoLocationActivityKt;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoAdapter;
import com.fenralia.app.newsmodule.fragment.baoliao.api.CMSApi;
import com.fenralia.app.newsmodule.fragment.baoliao.api.ProgressRequestBody;
import com.fenralia.app.newsmodule.fragment.baoliao.api.VMSApi;
import com.fenralia.app.newsmodule.fragment.baoliao.model.BaoLiaoLayerField;
import com.fenralia.app.newsmodule.fragment.baoliao.model.LocalMediaWithState;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.Catalog;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.CatalogListBeen;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.ImageReturnData;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.ResourceMode;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SubmitImageReturnData;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SubmitRevelationReturnData;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SubmitVideoReturnData;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.VideoReturnData;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.view.WrapLinearLayout;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the plus button, the catalog text and the submit button, as the
 * adapter's delete listener, and as the callback for the config request started in initOther.
 */
public class BaoLiaoFragment extends HqyNavFragment implements View.OnClickListener, OnDeleteListener, DataInvokeCallBack<ArticleListData> {
	View baoliao_plus;

	private RecyclerView recyclerView;
	private BaoLiaoAdapter adapter;
	private TextView catalogText;

	private EditText mEditText;
	private EditText phoneEditText;
	private EditText nameEditText;
	private TextView locationEditText;

	/**
	 * totalList is the list the adapter displays. imageList and videoList are split out of it in
	 * onSubmit and onDelete, and for the image and video request codes they are what totalList is
	 * rebuilt from.
	 */
	private List<LocalMediaWithState> imageList;
	private List<LocalMediaWithState> videoList;
	private List<LocalMediaWithState> totalList;

	/**
	 * Completion flags for the two upload chains. They are reset in onSubmit, and addRevelation
	 * runs only once both are true.
	 */
	private boolean imageOk;
	private boolean videoOk;

	/**
	 * Uploaded files as URL, file name and a type code, 1 for image and 2 for video; serialized to
	 * a JSON array in addRevelation.
	 */
	private List<ResourceMode> resourceModes;

	/**
	 * The catalogs offered in the bottom sheet after filtering in success; selectCatalog defaults
	 * to the first of them and is required by addRevelation.
	 */
	private ArrayList<Catalog> catalogs;
	private Catalog selectCatalog;

	/**
	 * Progress spinner shown from onSubmit until the final request answers or an upload fails.
	 */
	private ACProgressFlower dialog;
	LinearLayout columnLayout;

	/**
	 * Place chosen in the location activity; when set, its coordinates replace the global ones in
	 * addRevelation.
	 */
	private PoiInfo poiInfo;

	protected WrapLinearLayout catalogsContainer;

	View appfacSubmit;
	View mBaioLiaoStatementContair;
	CheckBox mCbBaoLiaoStatement;
	TextView mTvBaoLiaoStatementTitle;

	/**
	 * Catalog overlay, inflated once in initView and added to or removed from mRootView on each
	 * toggle.
	 */
	View popView;

	@Override
	public int getLayoutResID() {
		return R.layout.bao_liao_layout;
	}

	/**
	 * Stays null until success parses the meta; onSubmit uses a fixed fallback rule set while it
	 * is null.
	 */
	BaoLiaoLayerField baoLiaoLayerField=null;

	@Override
	public void initView() {
		// Built once and reused for every submission.
		dialog = new ACProgressFlower.Builder(getActivity())
				.direction(ACProgressConstant.DIRECT_CLOCKWISE)
				.bgColor(0xff555555)
				.bgAlpha(0.9f)
				.sizeRatio(0.2f)
				.themeColor(0xffffffff)
				.fadeColor(0xff444444).build();

		catalogs = new ArrayList<>();
		resourceModes = new ArrayList<>();

		columnLayout = findViewById(R.id.columnLayout);
		appfacSubmit = findViewById(R.id.appfacSubmit);

		// Rounded background of dimen3 radius in the app tint colour.
		appfacSubmit.setBackground(DefaultBgUtil.generateRoundShapeDrawable(getResources().getDimensionPixelSize(R.dimen.dimen3),DefaultBgUtil.getTintColor(getActivity())));
		appfacSubmit.setOnClickListener(this);

		mEditText = findViewById(R.id.content);
		phoneEditText = findViewById(R.id.b_phone);
		locationEditText = findViewById(R.id.b_location);
		nameEditText = findViewById(R.id.b_name);

		imageList = new ArrayList<>();
		videoList = new ArrayList<>();
		totalList = new ArrayList<>();
		baoliao_plus = findViewById(R.id.baoliao_plus);
		baoliao_plus.setOnClickListener(this);



		// Inflated with no parent, so it stays detached until onClick adds it to mRootView.
		View t= LayoutInflater.from(getContext()).inflate(R.layout.baoliao_cat_pop,null);
		popView = t;

		t.findViewById(R.id.catalogLayout).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch at or below the measured height of the catalog container counts as
				// outside the list and closes the overlay. For example, with a 400 px container a
				// touch at y = 520 removes it and one at y = 200 does not. Returning false lets
				// the touch continue to the children.
				if(event.getY()>=catalogsContainer.getMeasuredHeight()){
					//隐藏
					if(popView.getParent() != null){
						ViewGroup parent = (ViewGroup) popView.getParent();
						parent.removeView(popView);
					}
				}
				return false;
			}
		});

		// Assigned after the touch listener is created, which is fine because the listener reads
		// the field only when a touch happens.
		catalogsContainer = t.findViewById(R.id.catalogContainer);

		recyclerView = mRootView.findViewById(R.id.recyclerView);

		recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		// The fragment is passed as the OnDeleteListener, so removals in the grid come back to
		// onDelete.
		adapter = new BaoLiaoAdapter(getActivity(), this);
		recyclerView.setAdapter(adapter);
		catalogText = findViewById(R.id.catalogText);

		// Opens the catalog sheet with the current list and selection; a new choice is applied in
		// onCatalogSelected when a BLCatalogEvent arrives.
		columnLayout.setOnClickListener(v->{
			BaoLiaoLanMuSheet baoLiaoLanMuSheet = new BaoLiaoLanMuSheet();
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("CATALOG_LIST",catalogs);
			bundle.putParcelable("CATALOG",selectCatalog);
			baoLiaoLanMuSheet.setArguments(bundle);
			baoLiaoLanMuSheet.show(getChildFragmentManager(),"0");
		});

		findViewById(R.id.linear_location).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Granting permission and already having it both open the location picker; a
				// refusal does nothing.
				PermissionUtil.INSTANCE.invokeLocationPermission(requireActivity(), new IPermissionsAgree() {
					@Override
					public void onAgree() {
						Intent intent = new Intent(getActivity(), BaoLiaoLocationActivity.class);
						// The request is started from the host activity, so the activity must
						// forward its result for onActivityResult to see REQUEST_CODE.
						getActivity().startActivityForResult(intent, BaoLiaoLocationActivityKt.REQUEST_CODE);
					}

					@Override
					public void hasPermissions() {
						Intent intent = new Intent(getActivity(), BaoLiaoLocationActivity.class);
						getActivity().startActivityForResult(intent, BaoLiaoLocationActivityKt.REQUEST_CODE);

					}

					@Override
					public void onRefuse() {

					}
				});


			}
		});

		mBaioLiaoStatementContair = findViewById(R.id.linear_bao_liao_statement);
		mCbBaoLiaoStatement = findViewById(R.id.cb_bao_liao_statement);
		mTvBaoLiaoStatementTitle = findViewById(R.id.tv_bao_liao_statement_title);
		// The statement dialog opens only when the config says the statement is required.
		mTvBaoLiaoStatementTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(baoLiaoLayerField.getStatement().isRequire()){
					View inflate = getLayoutInflater().inflate(R.layout.dialog_bao_liao_statement,null,false);
					TextView t = inflate.findViewById(R.id.tv_statement_detail);
					t.setText(baoLiaoLayerField.getStatement().getContent());

					TextView accept = inflate.findViewById(R.id.tv_statement_title);
					accept.setText(baoLiaoLayerField.getStatement().getTitle());

					TextView known = inflate.findViewById(R.id.tv_known);

					// The content view and size are applied after show(), once the dialog has
					// installed its own layout, so the inflated view replaces it.
					AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.red_envelope_theme_dialog).create();
					dialog.show();
					Window window = dialog.getWindow();
					if (window != null) {
						window.setContentView(inflate);
						WindowManager.LayoutParams params = window.getAttributes();
						if (params != null) {

							WindowManager m = window.getWindowManager();
							Point size = new Point();
							// getRealSize gives the full display including system bars, and the
							// dialog window is stretched to that size.
							m.getDefaultDisplay().getRealSize(size);

							params.height = size.y;
							params.width = size.x;
							params.gravity= Gravity.CENTER;

						}
						window.setAttributes(params);
					}

					// The "known" button only closes the dialog and does not tick the agreement
					// checkbox.
					known.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			}
		});
	}



	/**
	 * Runs on the main thread because it writes to catalogText; the chosen catalog becomes the one
	 * addRevelation submits under.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCatalogSelected(BLCatalogEvent event){
		selectCatalog = event.getCatalog();
		catalogText.setText(selectCatalog.getName());
	}


	/**
	 * peekDecorView returns null before the decor exists, and the token is null while the view is
	 * detached; either case skips hiding the keyboard.
	 */
	protected void hideKeyBroad() {
		View v=getActivity().getWindow().peekDecorView();
		if(v!=null)
		{
			 if(v.getWindowToken()!=null) {

				 InputMethodManager mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				 mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			 }
		}
	}


	protected NewsListDataInvoker dataInvoker;

	/**
	 * Asks for page 1 with size 2 of the articles under the catalogId argument, defaulting to an
	 * empty id; the answer reaches success or fault.
	 */
	@Override
	protected void initOther() {
		dataInvoker = new NewsListDataInvoker(this);
		String catalogID = getArguments().getString("catalogId","");


		dataInvoker.getArticleListById(catalogID,1,2);
	}

	@Override
	public void onClick(View v) {
		if (v == baoliao_plus) {
			// Storage permission is required before the picker opens in mixed image-and-video
			// mode.
			PermissionUtil.INSTANCE.invokeStoragePermission(requireActivity(), new IPermissionsAgree() {
				@Override
				public void onAgree() {
					permissionsOK(PictureConfig.TYPE_ALL);
				}

				@Override
				public void hasPermissions() {
					permissionsOK(PictureConfig.TYPE_ALL);
				}

				@Override
				public void onRefuse() {

				}
			});

		} else if (v == catalogText) {
			// Toggles the overlay: it is added full size over the root when detached and removed
			// from its current parent otherwise.
			if (popView.getParent() == null){
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				mRootView.addView(popView, layoutParams);
			} else {
				ViewGroup parent = (ViewGroup) popView.getParent();
				parent.removeView(popView);
			}
		}else if(v == appfacSubmit){
			onSubmit();
		}
	}

	/**
	 * Opens the media picker in image, video or mixed mode, always within the MAX limit; the
	 * request code passed to forResult decides which branch of onActivityResult handles the
	 * result.
	 */
	protected void permissionsOK(int action) {
		if (action == PictureConfig.TYPE_IMAGE) {
			// Counts images plus videos against MAX. Already-picked images are preselected, so
			// with 2 videos the picker allows 9 - 2 = 7 images.
			if ((imageList.size() + videoList.size()) >= MAX) {
				ToastUtil.show(getActivity(), R.string.max_baoliao_plused);
				return;
			}

			List<LocalMedia> selectedList = new ArrayList<>();
			for (LocalMediaWithState localMediaWithState: imageList) {
				selectedList.add(localMediaWithState.getLocalMedia());
			}

			PictureSelector.create(requireActivity())
					.openGallery(PictureMimeType.ofImage())
					.imageEngine(GlideEngine.createGlideEngine())
					.maxSelectNum(MAX - videoList.size())
					.imageSpanCount(3)
					.enableCrop(false)
					.cropCompressQuality(70)
					.compress(true)
					.minimumCompressSize(800)
					.isGif(true)
					.previewImage(false)
					.isCamera(true)
					.selectionMedia(selectedList)
					.forResult(PictureConfig.TYPE_IMAGE);
		} else if (action == PictureConfig.TYPE_VIDEO) {
			if ((imageList.size() + videoList.size()) >= MAX) {
				ToastUtil.show(getActivity(), R.string.max_baoliao_plused);
				return;
			}

			// At most one video is allowed, and the video picker is single-select.
			if (videoList.size() > 0) {
				ToastUtil.show(getActivity(), R.string.max_baoliao_max_video);
				return;
			}

			PictureSelector.create(requireActivity())
					.openGallery(PictureMimeType.ofVideo())
					.imageEngine(GlideEngine.createGlideEngine())
					.imageSpanCount(3)
					.isCamera(true)
					.selectionMode(PictureConfig.SINGLE)
					.previewVideo(false)
					.forResult(PictureConfig.TYPE_VIDEO);
		} else if (action == PictureConfig.TYPE_ALL) {
			// With 4 items already in totalList, the picker allows 9 - 4 = 5 more.
			if (totalList.size() >= MAX) {
				ToastUtil.show(getActivity(), R.string.max_baoliao_plused);
				return;
			}

			// When a video already exists, the result is routed to the TYPE_VIDEO branch, which
			// replaces videoList with the new picks and then rebuilds totalList from imageList
			// followed by videoList.
			if (videoList.size() > 0) {
				action = PictureConfig.TYPE_VIDEO;
			}

			PictureSelector.create(requireActivity())
					.openGallery(PictureMimeType.ofAll())
					.imageEngine(GlideEngine.createGlideEngine())
					.maxSelectNum(MAX - totalList.size())
					.imageSpanCount(3)
					.enableCrop(false)
					.cropCompressQuality(70)
					.compress(true)
					.minimumCompressSize(800)
					.isGif(false)
					.enablePreviewAudio(false)
					.previewImage(false)
					.isCamera(true)
					.previewVideo(false)
					.forResult(action);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The location result is checked first and resultCode is not consulted. A result without
		// the extra sets poiInfo to null and leaves the text unchanged; returning keeps it out of
		// the media branches.
		if (requestCode == BaoLiaoLocationActivityKt.REQUEST_CODE && data != null) {
			poiInfo = data.getParcelableExtra(BaoLiaoLocationActivityKt.REQUEST_KEY);
			if (poiInfo != null) locationEditText.setText(poiInfo.address);
			return;
		}
		// A cancelled picker delivers null data, and the current selection is kept.
		if (data == null) return;
		// Image and video results replace their own list and then fall through to rebuild
		// totalList.
		if (requestCode == PictureConfig.TYPE_IMAGE) {
			imageList.clear();
			buildLocalMediaList(PictureSelector.obtainMultipleResult(data), imageList);
		} else if (requestCode == PictureConfig.TYPE_VIDEO) {
			videoList.clear();
			buildLocalMediaList(PictureSelector.obtainMultipleResult(data), videoList);
		} else if (requestCode == PictureConfig.TYPE_ALL) {
			// In mixed mode, videos get the MP4 mime type and the new picks are appended to
			// totalList without clearing it. For example, 3 existing items plus 2 picks show 5.
			// imageList and videoList are left empty until onSubmit or onDelete re-split.
			List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
			for (LocalMedia localMedia : selectList) {
				if (isVideo(localMedia)) localMedia.setMimeType(PictureMimeType.ofMP4());
			}
			imageList.clear();
			videoList.clear();
			buildLocalMediaList(selectList, totalList);
			adapter.setSelectList(totalList);
			return;
		}

		// For the single-type codes, totalList is rebuilt with images first and then videos.
		totalList.clear();
		totalList.addAll(imageList);
		totalList.addAll(videoList);
		adapter.setSelectList(totalList);
	}

	/**
	 * Wraps each picked item in a new state holder and appends it to the given list, which shadows
	 * the field of the same name; a null or empty input leaves the list unchanged.
	 */
	private void buildLocalMediaList(List<LocalMedia> localMediaList, List<LocalMediaWithState> totalList) {
		if (localMediaList == null || localMediaList.size() == 0) {
			return;
		}

		for (LocalMedia localMedia: localMediaList) {
			LocalMediaWithState localMediaWithState = new LocalMediaWithState(localMedia);
			totalList.add(localMediaWithState);
		}
	}

	/**
	 * Ignores its argument and resyncs all three lists from the adapter's current selection. Items
	 * are split by PictureMimeType.getMimeType, and an item that is neither image nor video stays
	 * only in totalList.
	 */
	@Override
	public void onDelete(LocalMediaWithState localMediaWithState) {
		totalList.clear();
		imageList.clear();
		videoList.clear();
		List<LocalMediaWithState> list = adapter.getSelectList();
		totalList.addAll(list);
		for (LocalMediaWithState lmws: totalList) {
			if (PictureMimeType.getMimeType(lmws.getLocalMedia().getMimeType()) == PictureConfig.TYPE_IMAGE) {
				imageList.add(lmws);
			} else if (PictureMimeType.getMimeType(lmws.getLocalMedia().getMimeType()) == PictureConfig.TYPE_VIDEO) {
				videoList.add(lmws);
			}
		}

	}

	@Override
	public void success(ArticleListData articleListData) {
		// Only a successful state is handled; any exception while parsing meta or setting up the
		// form is printed and leaves the defaults in place.
		if (articleListData.state) {
			try {
				JSONObject jsonObject2 = articleListData.orginData.optJSONObject("data");
				JSONObject meta = jsonObject2.optJSONObject("meta");

				baoLiaoLayerField = BaoLiaoLayerField.parseMeta(meta);

				if (baoLiaoLayerField != null) {
					// A required location is prefilled with the global address text when both the
					// address and its text exist.
					if (baoLiaoLayerField.locationMust) {
						if (AppFactoryGlobalConfig.getAddress() != null && !TextUtils.isEmpty(AppFactoryGlobalConfig.getAddressStr())) {
							locationEditText.setText(AppFactoryGlobalConfig.getAddressStr());
						}
					}
				}

				if(baoLiaoLayerField!=null&&baoLiaoLayerField.realNameMust){
					nameEditText.setHint(R.string.must_input_nickname);
				}else{
					nameEditText.setHint(R.string.can_empty_nickname);
				}

				// The agreement row is shown only for a required statement, with the title wrapped
				// in 《》.
				if(baoLiaoLayerField != null && baoLiaoLayerField.getStatement().isRequire()) {
					mTvBaoLiaoStatementTitle.setText(String.format("《%s》", baoLiaoLayerField.getStatement().getTitle()));
					mBaioLiaoStatementContair.setVisibility(View.VISIBLE);
				}

				String tenantId=getString(R.string.tenantid);
				// The catalog list is fetched only after the meta is parsed, so select_catalog_id
				// is known when filtering.
				Call<CatalogListBeen> call = CMSApi.getBlApi().getRevelationCatalogList(tenantId);

				call.enqueue(new Callback<CatalogListBeen>() {
					@Override
					public void onResponse(Call<CatalogListBeen> call, Response<CatalogListBeen> response) {
						// A detached fragment has no activity, and the response is dropped.
						if (getActivity() == null) {
							return;
						}
						CatalogListBeen catalogListBeen = response.body();

						if (getActivity() == null) {
							return;
						}

						// Catalogs are accepted only for return code "0000" with non-null return
						// data and catalog list; anything else takes the failure branch.
						if (catalogListBeen != null && "0000".equals(catalogListBeen.getReturnCode())
								&& catalogListBeen.getReturnData() != null
								&& catalogListBeen.getReturnData().getCatalog() != null) {
							List<Catalog> catalogs = catalogListBeen.getReturnData().getCatalog();

							BaoLiaoFragment.this.catalogs.clear();
							// "0" or empty, which includes a null layer field, keeps every
							// catalog. Otherwise the comma-separated ids are matched in their own
							// order, and an empty match falls back to all. For example, "12,7"
							// against [7, 9, 12] gives [12, 7], "5" gives all three, and "12,12"
							// adds catalog 12 twice.
							String select_catalog_id = baoLiaoLayerField != null ? baoLiaoLayerField.getSelect_catalog_id() : "";
							if("0".equals(select_catalog_id)){
								BaoLiaoFragment.this.catalogs.clear();
								BaoLiaoFragment.this.catalogs.addAll(catalogs);
							}else if(!TextUtils.isEmpty(select_catalog_id)){
								String[] split = select_catalog_id.split(",");
								for (String s:split) {
									for (Catalog catalog:catalogs) {
										if(s.equals(catalog.getId())){
											BaoLiaoFragment.this.catalogs.add(catalog);
											break;
										}
									}
								}

								if(BaoLiaoFragment.this.catalogs.size()==0){
									BaoLiaoFragment.this.catalogs.addAll(catalogs);
								}
							}else{
								BaoLiaoFragment.this.catalogs.clear();
								BaoLiaoFragment.this.catalogs.addAll(catalogs);
							}

							// The first filtered catalog becomes the default selection.
							if (BaoLiaoFragment.this.catalogs.size()>0) {
								selectCatalog = BaoLiaoFragment.this.catalogs.get(0);
								catalogText.setText(selectCatalog.getName());
							}
						} else {
							// On a bad response, the user is told and the chooser arrow is tinted
							// with the server's main colour.
							Utility.showToast(getActivity(), getString(R.string.baoliao_get_catalog_fail));
							Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.b_chose);

							int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor();
							drawable = Utility.tintDrawable(mainColor, drawable);
							catalogText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
						}
					}

					@Override
					public void onFailure(Call<CatalogListBeen> call, Throwable t) {
						if (getActivity() == null) {
							return;
						}
						Utility.showToast(getActivity(), getString(R.string.baoliao_get_catalog_fail));
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void fault(Object o) {

	}


	/**
	 * Sends the user to login if needed, validates the form, then starts the uploads or the direct
	 * post. A non-empty phone number is format-checked whatever the config says.
	 */
	public void onSubmit() {

		if (!UserInfo.getUserInfo(getActivity()).isLogin()) {
			LoginUtils.invokeLogin(getActivity());
			return;
		}else {
			if(baoLiaoLayerField!=null){

				// With a config, each check applies only when its field is marked required.
				if (baoLiaoLayerField.contentIsMust&&TextUtils.isEmpty(mEditText.getText().toString())) {
					ToastUtil.show(getActivity(), "请填写内容");
					return ;
				}

				// Only emptiness is checked here; the number format is checked below for any
				// non-empty value.
				if (baoLiaoLayerField.phoneMust&&TextUtils.isEmpty(phoneEditText.getText().toString())){
					ToastUtil.show(getActivity(), "请填写正确的手机号码");
					return;
				}

				if(baoLiaoLayerField.locationMust&&TextUtils.isEmpty(locationEditText.getText().toString())){
					ToastUtil.show(getActivity(), "请填写地点");
					return;
				}

				if (baoLiaoLayerField.realNameMust&&TextUtils.isEmpty(nameEditText.getText().toString())){
					ToastUtil.show(getActivity(), "请填写您的昵称");
					return;
				}

				// A required statement blocks submission until the checkbox is ticked.
				if(baoLiaoLayerField.getStatement().isRequire()) {
					if (!mCbBaoLiaoStatement.isChecked()) {
						ToastUtil.show(getActivity(), String.format("请先阅读并同意《%s》", baoLiaoLayerField.getStatement().getTitle()));
						return;
					}
				}

			}else{
				// Without a config, content and name are both required.
				if (TextUtils.isEmpty(mEditText.getText().toString())) {
					ToastUtil.show(getActivity(), "请填写内容");
					return ;
				}

				if (TextUtils.isEmpty(nameEditText.getText().toString())) {
					ToastUtil.show(getActivity(), "请填写您的昵称");
					return ;
				}
			}

			String phone = phoneEditText.getText().toString();
			if (!TextUtils.isEmpty(phone)) {
				if (!Utility.isMobileNO(phone)) {
					ToastUtil.show(getActivity(), "请填写正确的手机号码");
					return;
				}
			}

			dialog.show();
			// Tapping outside does not close the spinner; it is closed by an upload failure or by
			// the final post's answer.
			dialog.setCanceledOnTouchOutside(false);

			// Per-submission state is reset so a retry does not reuse old upload results. The
			// lists are re-split from totalList by mime type.
			resourceModes.clear();
			imageOk = false;
			videoOk = false;
			videoList.clear();
			imageList.clear();
			//区分请求素材 还是视频
			for (LocalMediaWithState localMedia : totalList) {
				if (PictureMimeType.isHasVideo(localMedia.getLocalMedia().getMimeType())) {
					videoList.add(localMedia);
				} else if (PictureMimeType.isHasImage(localMedia.getLocalMedia().getMimeType())) {
					imageList.add(localMedia);
				}
			}
			// Without media, the form is posted at once. Otherwise both chains start; a chain with
			// nothing to send sets its flag right away, so the other chain's last callback can
			// post.
			if (imageList.size() == 0 && videoList.size() == 0) {
				addRevelation();
			} else {
				submitImage();
				submitVideo();
			}
		}
	}

	boolean isVideo(LocalMedia localMedia) {
		return PictureMimeType.isHasVideo(localMedia.getMimeType());
	}

	/**
	 * Upper limit on photos plus videos per report.
	 */
	final int MAX = 9;

	/**
	 * Queues every image and prepares the first one, using the compressed file when one was
	 * produced and the original path otherwise, then starts the one-file-per-request chain.
	 */
	private void submitImage() {
		if (imageList.size() == 0) {
			imageOk = true;
			return;
		}

		if (imageList.size() > 0) {
			upImageLoadLocalMedia.clear();
			upImageLoadLocalMedia.addAll(imageList);
		}
		if (upImageLoadLocalMedia.size() > 0) {
			fileList.clear();
			imageProgressMap.clear();
			if(upImageLoadLocalMedia.get(0).getLocalMedia().isCompressed())
				fileList.put(upImageLoadLocalMedia.get(0), new File(upImageLoadLocalMedia.get(0).getLocalMedia().getCompressPath()));
			else
				fileList.put(upImageLoadLocalMedia.get(0), new File(upImageLoadLocalMedia.get(0).getLocalMedia().getRealPath()));
			imageProgressMap.put(upImageLoadLocalMedia.get(0), new Progress(upImageLoadLocalMedia.get(0)));
			upLoadImageSingle();
		}
	}

	/**
	 * Upload queue whose head is the file in flight. fileList and imageProgressMap each hold only
	 * that head, so each request carries one part.
	 */
	List<LocalMediaWithState> upImageLoadLocalMedia = new ArrayList<>();
	Map<LocalMediaWithState, File> fileList = new HashMap<>();
	Map<LocalMediaWithState,ProgressRequestBody.UploadCallbacks> imageProgressMap = new HashMap();
	/**
	 * Sends the head file with the TenantID field; the log line shows its size in KB, e.g. 512000
	 * bytes logs as 500k.
	 */
	private void upLoadImageSingle(){
		Map<String, RequestBody> params = new HashMap<>();

		String tenantId = getString(R.string.tenantid);
		params.put("TenantID", CMSApi.convertToRequestBody(tenantId));
		Log.e("upLoadImageSingle",(fileList.get(upImageLoadLocalMedia.get(0)).length()/1024) +"k "+fileList.get(upImageLoadLocalMedia.get(0)).getPath());
		Call<SubmitImageReturnData> c= CMSApi.getBlApi().uploadImg(params, CMSApi.filesToMultipartBodyParts(fileList,imageProgressMap));

		c.enqueue(new Callback<SubmitImageReturnData>() {
			@Override
			public void onResponse(Call<SubmitImageReturnData> call, Response<SubmitImageReturnData> response) {
				if (getActivity() == null) {
					return;
				}

				try{
					// State 200 counts as success. The first returned entry is recorded as type 1,
					// the head is popped, and the next file, if any, gets fresh maps and is sent
					// by recursion; otherwise the chain is done. A missing body or empty data list
					// throws into the catch, which only closes the spinner.
					if (response.body().getState() == 200) {
						List<ImageReturnData> list = response.body().getData();
						ResourceMode rm = new ResourceMode(list.get(0).getUrl(), list.get(0).getFilename(), 1, "");
						resourceModes.add(rm);

						if(upImageLoadLocalMedia.size()>0)
							upImageLoadLocalMedia.remove(0);

						if(upImageLoadLocalMedia.size()>0){
							fileList.clear();
							imageProgressMap.clear();
							imageProgressMap.put(upImageLoadLocalMedia.get(0), new Progress(upImageLoadLocalMedia.get(0)));

							if(upImageLoadLocalMedia.get(0).getLocalMedia().isCompressed())
								fileList.put(upImageLoadLocalMedia.get(0), new File(upImageLoadLocalMedia.get(0).getLocalMedia().getCompressPath()));
							else
								fileList.put(upImageLoadLocalMedia.get(0), new File(upImageLoadLocalMedia.get(0).getLocalMedia().getRealPath()));
							upLoadImageSingle();
						}else {
							imageOk = true;
						}

						// Whichever chain finishes second sees both flags set and posts the form.
						if (imageOk && videoOk) {
							addRevelation();
						}
					} else {
						// On server rejection, the chain stops with the server message; resources
						// already recorded are cleared on the next onSubmit.
						Utility.showToast(getActivity(), response.body().getMessage());
						dialog.dismiss();
					}
				} catch (Exception e) {
					dialog.dismiss();
				}
			}

			@Override
			public void onFailure(Call<SubmitImageReturnData> call, Throwable t) {
				if (getActivity() == null) {
					return;
				}
				Utility.showToast(getActivity(), getString(R.string.baoliao_upload_image_fail));
				dialog.dismiss();
			}
		});

	}

	/**
	 * Same queue-head roles as the image fields, for videos.
	 */
	private List<LocalMediaWithState> videoLoadLocalMedia = new ArrayList<>();
	Map<LocalMediaWithState, File> videoFileList = new HashMap<>();
	Map<LocalMediaWithState,ProgressRequestBody.UploadCallbacks> videoProgressMap = new HashMap();

	/**
	 * Queues every video and prepares the head file, compressed if available, before sending it.
	 */
	private void submitVideo() {
		if (videoList.size() == 0) {
			videoOk = true;
			return;
		}

		videoLoadLocalMedia.clear();
		videoLoadLocalMedia.addAll(videoList);

		if (videoLoadLocalMedia.size() > 0){
			videoFileList.clear();
			videoProgressMap.clear();
			if(videoLoadLocalMedia.get(0).getLocalMedia().isCompressed())
				videoFileList.put(videoLoadLocalMedia.get(0), new File(videoLoadLocalMedia.get(0).getLocalMedia().getCompressPath()));
			else
				videoFileList.put(videoLoadLocalMedia.get(0), new File(videoLoadLocalMedia.get(0).getLocalMedia().getRealPath()));

			videoProgressMap.put(videoLoadLocalMedia.get(0), new Progress(videoLoadLocalMedia.get(0)));

			submitVideoAudioSingle();
		}

	}

	/**
	 * Tenant and type are sent both as multipart fields and in the servlet query string given to
	 * uploadVideo. Success is isState(); the first returned entry is recorded as type 2 and the
	 * queue advances as in the image chain.
	 */
	private void submitVideoAudioSingle() {
		Map<String, RequestBody> params = new HashMap<>();

		String tenantId = getString(R.string.tenantid);
		params.put("TenantID", VMSApi.convertToRequestBody(tenantId));

		String type = "video";
		params.put("type", VMSApi.convertToRequestBody(type));
		//上传视频或音频
		String TenantID=getString(R.string.tenantid);
    	String servletUrl="servlet/BlUploadServlet?TenantID="+TenantID+"&type=video";
		Call<SubmitVideoReturnData> c = VMSApi.getBlApi().uploadVideo(servletUrl, params, VMSApi.filesToMultipartBodyParts(videoFileList,videoProgressMap));
		c.enqueue(new Callback<SubmitVideoReturnData>() {
			@Override
			public void onResponse(Call<SubmitVideoReturnData> call, Response<SubmitVideoReturnData> response) {
				if (getActivity() == null) {
					return;
				}

				try {
					if (response.body().isState()) {
						List<VideoReturnData> list = response.body().getData();
						ResourceMode rm = new ResourceMode(list.get(0).getUrl(), list.get(0).getFilename(), 2, "");
						resourceModes.add(rm);

						if(videoLoadLocalMedia.size()>0)
							videoLoadLocalMedia.remove(0);

						if(videoLoadLocalMedia.size()>0){
							videoFileList.clear();
							videoProgressMap.clear();
							videoProgressMap.put(videoLoadLocalMedia.get(0), new Progress(videoLoadLocalMedia.get(0)));

							if(videoLoadLocalMedia.get(0).getLocalMedia().isCompressed())
								videoFileList.put(videoLoadLocalMedia.get(0), new File(videoLoadLocalMedia.get(0).getLocalMedia().getCompressPath()));
							else
								videoFileList.put(videoLoadLocalMedia.get(0), new File(videoLoadLocalMedia.get(0).getLocalMedia().getRealPath()));

							submitVideoAudioSingle();
						}else {
							videoOk = true;
						}

						if (imageOk && videoOk) {
							addRevelation();
						}
					} else {
						Utility.showToast(getActivity(), getString(R.string.baoliao_upload_video_fail));
						dialog.dismiss();
					}
				} catch (Exception e) {
					dialog.dismiss();
				}
			}

			@Override
			public void onFailure(Call<SubmitVideoReturnData> call, Throwable t) {
				if (getActivity() == null) {
					return;
				}
				Utility.showToast(getActivity(), getString(R.string.baoliao_upload_video_fail));
				dialog.dismiss();
			}
		});
	}


	/**
	 * Sends all videos in one request using their plain paths and no progress callbacks, then
	 * records every returned entry as type 2 before marking the video chain done.
	 */
	private void submitVideoAudio() {
		if (videoList.size() == 0) {
			videoOk = true;
			return;
		}

		List<File> fileList = new ArrayList<>();
		for (int i = 0; i < videoList.size(); i++) {
			fileList.add(new File(videoList.get(i).getLocalMedia().getPath()));
		}

		Map<String, RequestBody> params = new HashMap<>();

		String tenantId = getString(R.string.tenantid);
		params.put("TenantID", VMSApi.convertToRequestBody(tenantId));

		String type = "video";
		params.put("type", VMSApi.convertToRequestBody(type));
		//上传视频或音频
        String TenantID=getString(R.string.tenantid);
    	String servletUrl="servlet/BlUploadServlet?TenantID="+TenantID+"&type=video";
		Call<SubmitVideoReturnData> c = VMSApi.getBlApi().uploadVideo(servletUrl, params, VMSApi.filesToMultipartBodyParts(fileList));
		c.enqueue(new Callback<SubmitVideoReturnData>() {
			@Override
			public void onResponse(Call<SubmitVideoReturnData> call, Response<SubmitVideoReturnData> response) {
				if (getActivity() == null) {
					return;
				}

				try {
					if (response.body().isState()) {
						List<VideoReturnData> list = response.body().getData();
						for (int i = 0; i < list.size(); i++) {
							ResourceMode rm = new ResourceMode(list.get(i).getUrl(), list.get(i).getFilename(), 2, "");
							resourceModes.add(rm);
						}

						videoOk = true;

						if (imageOk && videoOk) {
							addRevelation();
						}
					} else {
						Utility.showToast(getActivity(), getString(R.string.baoliao_upload_video_fail));
						dialog.dismiss();
					}
				} catch (Exception e) {
					dialog.dismiss();
				}
			}

			@Override
			public void onFailure(Call<SubmitVideoReturnData> call, Throwable t) {
				if (getActivity() == null) {
					return;
				}
				Utility.showToast(getActivity(), getString(R.string.baoliao_upload_video_fail));
				dialog.dismiss();
			}
		});
	}


	/**
	 * Releases the invoker created in initOther.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		dataInvoker.destory();
	}

	/**
	 * Posts the report. It needs a selected catalog; without one it shows a toast while the
	 * spinner stays up.
	 */
	private void addRevelation() {
		if (selectCatalog == null) {
			ToastUtil.show(getActivity(), R.string.baoliao_get_catalog_fail);
			return;
		}

		// fastjson serializes the resource list and parses it back as an array, giving JSON array
		// text, e.g. "[]" when nothing was uploaded.
		String resource = JSONArray.parseArray(JSON.toJSONString(resourceModes)).toString();
		UserInfo userInfo = UserInfo.getUserInfo(getActivity());
		String title = mEditText.getText().toString();
		//bankName为上传人
		String bankName = nameEditText.getText().toString();
		// The entered name wins, and the profile's real name is used when the field is empty.
		String realName = TextUtils.isEmpty(bankName) ? userInfo.getRealName() : bankName;

		String phone = phoneEditText.getText().toString();

		String location = locationEditText.getText().toString();

		// An empty location takes the global address only when the config requires a location;
		// otherwise it stays empty.
		if (TextUtils.isEmpty(location)) {
			Address address = AppFactoryGlobalConfig.getAddress();
			if (address != null) {
				if(baoLiaoLayerField != null && baoLiaoLayerField.locationMust){
					location = address.address;
				}else {
				    location = "";
				}
			}
		}

		String lat;
		String lon;

		// No picked place uses the global coordinates, a place without coordinates sends empty
		// strings, and a place with them sends its latitude and longitude as text.
		if (poiInfo == null) {
			lat = AppFactoryGlobalConfig.getLatitude();
			lon = AppFactoryGlobalConfig.getLongitude();
		} else {
			if (poiInfo.location == null) {
				lat = "";
				lon = "";
			} else {
				lat = "" + poiInfo.location.latitude;
				lon = "" + poiInfo.location.longitude;
			}
		}

		String tenantId = getString(R.string.tenantid);

		// Arguments are positional and must stay in the order CMSApi.addRevelation declares.
		Call<SubmitRevelationReturnData> call = CMSApi.getBlApi().addRevelation(
				tenantId,
				selectCatalog.getId(),
				title,
				"0",
				userInfo.getNickname(),
				realName,
				resource,
				"App",
				"1",
				userInfo.getMobile(),
				userInfo.getAvatar(),
				"",
				"android",
				"",
				"0",
				phone,
				"0","",
				userInfo.getUserid(),location,lat,lon);

		call.enqueue(new Callback<SubmitRevelationReturnData>() {
			@Override
			public void onResponse(Call<SubmitRevelationReturnData> call, Response<SubmitRevelationReturnData> response) {
				if (getActivity() == null) {
					return;
				}

				// Clears any earlier error highlight on the content field before reading the
				// answer.
				dialog.dismiss();
				mEditText.setBackgroundColor(0);
				if (response.body() == null) {
					Utility.showToast(getActivity(), "提交失败");
					return;
				}

				// "0000" closes the host activity and shows the server text; "0001" shows the text
				// centred and marks the content field with the error background. Other codes only
				// close the spinner.
				if ("0000".equals(response.body().getReturnCode())) {
					getActivity().finish();
					Utility.showToast(getActivity(), response.body().getReturnDesc());
				} else if ("0001".equals(response.body().getReturnCode())) {
					FunKt.toastCenter(getActivity(), response.body().getReturnDesc(), true);
					mEditText.setBackgroundResource(R.drawable.baoliao_incorrect_word_bg);
				}
			}

			@Override
			public void onFailure(Call<SubmitRevelationReturnData> call, Throwable t) {
				dialog.dismiss();
				Utility.showToast(getActivity(), "提交失败");
			}
		});
	}

	/**
	 * Upload callback for one media item. It finds the item's index in totalList and updates the
	 * adapter entry at that index, so the two lists must keep the same order.
	 */
	class Progress implements ProgressRequestBody.UploadCallbacks{

		LocalMediaWithState localMedia;

		public Progress(LocalMediaWithState localMedia){
			this.localMedia = localMedia;
		}

		@Override
		public void onProgressUpdate(int progress) {
			int  position = totalList.indexOf(localMedia);
			adapter.getSelectList().get(position).setProgress(progress);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onError() {
			Log.d(TAG, "Progress  onError ");
		}

		@Override
		public void onFinish() {
			Log.d(TAG, "Progress  onFinish position" );
			int  position = totalList.indexOf(localMedia);
			adapter.getSelectList().get(position).setProgress(100);
			adapter.getSelectList().get(position).setState(true);
			adapter.notifyDataSetChanged();
		}
	}

}
