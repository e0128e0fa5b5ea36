/*
 * Shows a face photo, sends a shrunk JPEG copy to a remote face detector on a worker thread, and
 * turns the first face's attributes into a score plus labelled text fields. The detector result is
 * drawn onto a copy of the photo as landmark points. The score and labels are stored in instance
 * fields and then shown on the UI thread. When the score is above 100, the face and art images are
 * uploaded, and the best score is kept in preferences through an upload callback. A reward video
 * ad, once loaded, is shown in front of the share-or-close action.
 */
package com.elsatia.picturedetect.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.elsatia.picturedetect.R;
import com.elsatia.picturedetect.common.CommonDefine;
import com.elsatia.picturedetect.common.MobEventDefine;
import com.elsatia.picturedetect.model.FaceScoreModel;
import com.elsatia.picturedetect.util.BeautyFaceUpload;
import com.elsatia.picturedetect.util.BeautyFaceUploadCallback;
import com.elsatia.picturedetect.util.BeautyNameUtil;
import com.elsatia.picturedetect.util.CommonUtil;
import com.elsatia.picturedetect.util.FaceDetect;
import com.elsatia.picturedetect.util.FaceShareCallback;
import com.elsatia.picturedetect.util.FaceShareContentCustomize;
import com.elsatia.picturedetect.util.KVApiUtil;
import com.elsatia.picturedetect.util.ToastUtil;
import com.elsatia.picturedetect.view.StackBlur;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements RewardVideoADListener{

	/**
	 * Threshold for the "nice" result: a score strictly above it shows the share button, and the
	 * button then shares instead of closing.
	 */
	private static final int FaceNiceScore = 4250;
	private static final int FaceNormalScore = 3500;

	private static final String TAG = "MainActivity";

	/**
	 * Written by getViewBitmap when it saves the share snapshot, so it holds the last saved path,
	 * or null before any save.
	 */
	public static String shareImagePath = null;
	public static String shareImageName = "ShareBeautyFace";
	/**
	 * Preferences key under which the best result so far is kept as a JSON string of
	 * FaceScoreModel.
	 */
	private static String FaceScoreKey = "FaceScore";
	public FaceScoreModel faceScore;
	
	private final int PICTURE_CHOOSE = 1;
	private RelativeLayout faceDetectLayout = null;
	private ImageView blurImageView = null;
	private ImageView imageView = null;
	private Bitmap faceImage = null;
	private Button buttonDetect = null;
	private TextView buttonBabyFace = null;
	private TextView textView = null;
	private TextView scoreTextView = null;
	private TextView beautyTextView = null;
	private TextView sexTextView = null;
	private TextView ageTextView = null;
	private TextView raceTextView = null;
	private TextView expressionTextView = null;
	private TextView faceshapeTextView = null;
	private TextView glassesTextView = null;

	/**
	 * Running score: the detection result adds or subtracts from this base of 4000, except that no
	 * detected face resets it to 0.
	 */
	private int score = 4000;
	private double age = 0;
	private String gender = "male";
	private double beauty = 0;
	private int expression = 0;
	private String faceshapeType = "";
	private int glasses = 0;
	private String race = "";
	
	private String genderZh = "未知";
	private String expressionZh = "未知";
	private String faceshapeTypeZh = "未知";
	private String glassesZh = "无";
	private String raceZh = "未知";

	/**
	 * Read from the launching intent. When false, upload callbacks still fill faceScore but never
	 * save it to preferences or send it on.
	 */
	private boolean faceShare = true;
    private String faceImageName = null;
    private String faceArtImageName = null;
    
    interface DetectCallback {
    	void detectResult(JSONObject rst);
    }

    private Bitmap shareImage = null;

    
	/**
	 * Loads the face image named in the intent and starts detection before the remaining views are
	 * bound. This is fine because the result handler touches them only inside a runnable posted to
	 * the UI thread, and that runnable cannot run until onCreate returns.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		faceDetectLayout = findViewById(R.id.faceDetectLayout);
		blurImageView = findViewById(R.id.main_blurBgView);
		imageView = findViewById(R.id.imageView_face);
		
		Intent intent = getIntent ();
		if (intent != null) {
		    faceShare = intent.getBooleanExtra("FaceShare", true);
            faceImageName = intent.getStringExtra("FaceBitmap");
            faceArtImageName = intent.getStringExtra("FaceArtBitmap");

            try {
                // The face image is read by name from app-private files. If the file is missing,
                // the screen closes.
                FileInputStream faceStream = openFileInput(faceImageName);
	            faceImage = BitmapFactory.decodeStream(faceStream);
                faceStream.close();
                imageView.setImageBitmap(faceImage);

                // The blurred copy is a separate bitmap used as the background, so faceImage
                // itself stays sharp for detection.
                Bitmap blurBitmap = StackBlur.blur(faceImage,20,false);
                blurImageView.setImageBitmap(blurBitmap);
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtil.show("读取照片失败");
                finish();
                return;
            }
        }
		
		// The stored JSON is parsed back into the model; if parsing yields null, an empty model is
		// used, so faceScore is non-null from here on.
		String faceScoreString = CommonUtil.getPreferencesSetting(FaceScoreKey);
        faceScore = JSON.parseObject(faceScoreString, FaceScoreModel.class);
        if (faceScore == null) {
            faceScore = new FaceScoreModel();
        }
        faceScore.setAndroidID(CommonUtil.androidID().trim());

		textView = findViewById(R.id.textView_detect);
		scoreTextView = findViewById(R.id.textView_score);
		beautyTextView = findViewById(R.id.textView_beauty);
		sexTextView = findViewById(R.id.textView_sex);
		ageTextView = findViewById(R.id.textView_age);
		raceTextView = findViewById(R.id.textView_race);
		expressionTextView = findViewById(R.id.textView_expression);
		faceshapeTextView = findViewById(R.id.textView_faceshape);
		glassesTextView = findViewById(R.id.textView_glasses);
		detactFaceImage();
    
		buttonBabyFace = findViewById(R.id.button_babyface);
        buttonBabyFace.setText(Html.fromHtml("想知道你未来宝宝的样子吗，<u>快点进来看看吧</u>"));
        buttonBabyFace.setOnClickListener(new View.OnClickListener(){
          @Override
          public void onClick(View v) {
              mobEvent(MobEventDefine.MobEvent_BabyFace);
              
              Uri uri = Uri
                      .parse(CommonDefine.BabyFaceAppURL);
              Intent intent = new Intent(Intent.ACTION_VIEW, uri);
              // Any failure to start the viewer, for example when nothing handles the URI, is
              // swallowed so the tap does nothing.
              try {
                  startActivity(intent);
              } catch (Exception e) {
              }
	      }
		 });

		buttonDetect = findViewById(R.id.button_detect);
		// Hidden until a result arrives; the UI runnable in detactFaceImage makes it visible with
		// a label chosen by score.
		buttonDetect.setVisibility(View.INVISIBLE);
		buttonDetect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			      if (score > FaceNiceScore) {
			          mobEvent(MobEventDefine.MobEvent_Share);
			      } else {
			          mobEvent(MobEventDefine.MobEvent_DetectAgain);
			      }

				  // When an ad is ready, the action is deferred: onADClose runs
				  // handleDetectButtonAction after the ad is dismissed.
				  if(videoAdReady){
				    rewardVideoAD.showAD();
                  }else{
                    handleDetectButtonAction();
                  }
			}
		});
		
		
		// The ad is only created when needShowAd allows it, so rewardVideoAD stays null otherwise
		// and videoAdReady stays false.
		if(needShowAd()) {
		    rewardVideoAD = new RewardVideoAD(this, "YOUR_REWARD_VIDEO_POS_ID", this);
            rewardVideoAD.loadAD();
        }

	}

    /**
     * With an ad ready, back shows the ad instead of leaving. Closing the ad then runs
     * handleDetectButtonAction, which shares for a high score and finishes otherwise.
     */
    @Override
    public void onBackPressed() {
        if(videoAdReady){
            rewardVideoAD.showAD();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Reads the current score, so it must run after detection has set it. Before that, the base
     * value of 4000 leads to finish.
     */
    private void handleDetectButtonAction(){
        if (score > FaceNiceScore) {
            shareToFriend();
        } else {
            finish();
        }
    }

    //激励视频监听接口
    private RewardVideoAD rewardVideoAD;
    /**
     * Set by either load callback and cleared on close, so each loaded ad is shown at most once by
     * this screen.
     */
    private boolean videoAdReady = false;
    @Override
    public void onADLoad() {
        videoAdReady = true;
    }

    @Override
    public void onVideoCached() {
        videoAdReady = true;
    }

    @Override
    public void onADShow() {

    }

    @Override
    public void onADExpose() {

    }

    @Override
    public void onReward() {

    }

    @Override
    public void onADClick() {

    }

    @Override
    public void onVideoComplete() {

    }

    /**
     * Runs the button action that showing the ad postponed, whether the ad was opened from the
     * button or from back.
     */
    @Override
    public void onADClose() {
        videoAdReady = false;
        handleDetectButtonAction();
    }

    @Override
    public void onError(AdError adError) {

    }


    /**
     * Wraps one detection request: the callback must be set before detect is called, because it is
     * read on the worker thread when the reply arrives.
     */
    private class FaceppDetect {
		DetectCallback callback = null;

		public void setDetectCallback(DetectCallback detectCallback) {
			callback = detectCallback;
		}

		/**
		 * Works on the faceImage field, not on the image argument. The callback runs on the new
		 * worker thread, so it must post any view changes to the UI thread.
		 */
		public void detect(final Bitmap image) {
			new Thread(new Runnable() {
				public void run() {
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// Shrinks so neither side exceeds 600 pixels and never enlarges. For example,
					// 1200x800 gives min(0.5, 0.75) = 0.5, so 600x400 is sent, while 400x300 gives
					// min(1, 1.5, 2) = 1, so the image is unchanged.
					float scale = Math.min(1, Math.min(600f / faceImage.getWidth(), 600f / faceImage.getHeight()));
					Matrix matrix = new Matrix();  
					matrix.postScale(scale, scale);
					Bitmap imgSmall = Bitmap.createBitmap(faceImage, 0, 0, faceImage.getWidth(), faceImage.getHeight(), matrix, false);
					imgSmall.compress(Bitmap.CompressFormat.JPEG, 100, stream);
					byte[] array = stream.toByteArray();
					
					try {
						// Any failure, including a network error or a reply that is not a JSON
						// object, ends up in the catch below. There only the status text and a
						// toast are shown, so the result button stays hidden.
						JSONObject result = new JSONObject(FaceDetect.detect(array));
						if (callback != null) {
							callback.detectResult(result);
						}
					} catch (Exception e) {
						e.printStackTrace();
						runOnUiThread(new Runnable(){
							@Override
							public void run() {
								textView.setText("网络出错啦~");
                                Toast.makeText(getApplicationContext(), "网络异常，获取人脸检测异常\n请在网络良好情况下重启App", Toast.LENGTH_LONG).show();
							}
						});
					}
					
				}
			}).start();
		}
	}

	/**
	 * Sets the waiting text, then starts detection. The callback turns the reply into the score,
	 * labels, uploads and final UI.
	 */
	private void detactFaceImage() {
		textView.setText("正在评分中,请稍候...");
		FaceppDetect faceppDetect = new FaceppDetect();
		faceppDetect.setDetectCallback(new DetectCallback() {
			
			@Override
			public void detectResult(JSONObject rst) {
				Paint paint = new Paint();
				paint.setColor(Color.GREEN);
				// Line width scales with the photo, for example 1500 pixels on the long side gives
				// a width of 10.
				paint.setStrokeWidth(Math.max(faceImage.getWidth(), faceImage.getHeight()) /150f);
				// A new bitmap of the same size and config receives a copy of the photo, so the
				// points are drawn on the copy, and faceImage is only replaced with it later.
				Bitmap bitmap = Bitmap.createBitmap(faceImage.getWidth(), faceImage.getHeight(), faceImage.getConfig());
				Canvas canvas = new Canvas(bitmap);
				canvas.drawBitmap(faceImage, new Matrix(), null);
			
				try {
				    // Only the first face is used even when several are returned; zero faces sets
				    // the score to 0 and skips all attribute parsing.
				    int count = rst.getJSONArray("result").length();
				    if (count > 0) {
				    	// 只取第一张人脸
				    	count = 1;
				    	for (int i = 0; i < count; i++) {
				    		JSONObject result = (JSONObject) rst.getJSONArray("result").get(i);
					    	int landmarkLength = result.getJSONArray("landmark72").length();
					    	// drawPoints takes a flat x,y array, so each landmark fills two slots:
					    	// landmark j goes to indexes 2j and 2j+1.
					    	float[] points = new float[landmarkLength * 2];
					    	for(int j = 0; j < landmarkLength; ++j) {
					    		JSONObject landmark = (JSONObject) result.getJSONArray("landmark72").get(j);
					    		points[j * 2] = landmark.getInt("x");
					    		points[j * 2 + 1] = landmark.getInt("y");
					    	}
					    	
					    	canvas.drawPoints(points, paint);
					    	
					    	// 分数计算
					    	age = result.getDouble("age");
					    	// From here the score is built by adding to the base: over 55 loses
					    	// 50, male adds 30 and any other gender adds 60, beauty adds ten times
					    	// its value, a smile adds the most of the expressions, oval and heart
					    	// shapes add 100 and 30. A female aged 25 with beauty 70, smiling and
					    	// with an oval face gives 4000+60+700+50+100 = 4910.
					    	if (age > 55) {
					    		score -= 50;
					    	}
					    	
					    	gender = result.getString("gender");
					    	if (gender.equals("male")) {
					    		genderZh = "男";
					    		score += 30;
					    	} else {
					    		genderZh = "女";
					    		score += 60;
					    	}
					    	
					    	beauty = result.getDouble("beauty");
					    	// The compound assignment truncates the double sum back to int, so
					    	// beauty 72.35 turns 4000 into 4723.
					    	score += beauty * 10;
					    	
					    	expression = result.getInt("expression");
					    	// Expression codes other than 0, 1 and 2 add nothing and leave the
					    	// label unchanged.
					    	if (expression == 0) {
					    		expressionZh = "严肃";
					    		score += 10;
					    	} else if (expression == 1) {
					    		score += 50;
					    		expressionZh = "微笑";
					    	} else if (expression == 2) {
					    		expressionZh = "大笑";
					    		score += 15;
					    	}
					    	
					    	// 最可能的脸型
					    	double possibleFaceshape = 0.0;
					    	// Keeps the type with the strictly highest probability, so a tie keeps
					    	// the earlier entry. If every probability is 0, faceshapeType keeps
					    	// its earlier value, which starts as an empty string.
					    	for(int j = 0; j < result.getJSONArray("faceshape").length(); ++j) {
					    		JSONObject faceshape = (JSONObject) result.getJSONArray("faceshape").get(j);
					    		if (faceshape.getDouble("probability") > possibleFaceshape) {
					    			possibleFaceshape = faceshape.getDouble("probability");
					    			faceshapeType = faceshape.getString("type");
					    		} 
					    	}
					    	
					    	if (faceshapeType.equals("square")) {
					    		faceshapeTypeZh = "方脸";
					    	} else if (faceshapeType.equals("triangle")) {
					    		faceshapeTypeZh = "三角脸";
					    	} else if (faceshapeType.equals("oval")) {
					    		faceshapeTypeZh = "鹅蛋脸";
					    		score += 100;
					    	} else if (faceshapeType.equals("heart")) {
					    		faceshapeTypeZh = "心型脸";
					    		score += 30;
					    	} else if (faceshapeType.equals("round")) {
					    		faceshapeTypeZh = "圆脸";
					    	}
					    	
					    	// Unlisted glasses codes leave glassesZh at its earlier value.
					    	glasses = result.getInt("glasses");
	    					switch(glasses) {
						    	case 0:
						    		glassesZh = "没带眼镜";
						    		break;
						    	case 1:
						    		glassesZh = "带眼镜";
						    		break;
						    	case 2:
						    		glassesZh = "带墨镜";
						    		break;
					    	}
					    	
					    	race = result.getString("race");
					    	if (race.equals("yellow")) {
					    		raceZh = "黄皮肤";
					    	} else if (race.equals("white")) {
					    		raceZh = "白皮肤";
					    	} else if (race.equals("black")) {
					    		raceZh = "黑皮肤";
					    	} else if (race.equals("arabs")) {
					    		raceZh = "阿拉伯人";
					    	}
				    	}
				    } else {
				    	// A score of 0 keeps the result below the "normal" band and below the
				    	// upload threshold of 100.
				    	score = 0;
				    }
					
					// From here faceImage is the annotated copy, both for display and for any
					// later use of the field.
					faceImage = bitmap;
					if (score > 100){
                        final String faceImgPath = ExoApplication.getInstance().getFilesDir().getAbsolutePath()+"/"+faceImageName;
                        final String faceArtImgPath = ExoApplication.getInstance().getFilesDir().getAbsolutePath()+"/"+faceArtImageName;
                        // Uploads finish asynchronously. The callback works out which file
                        // finished by comparing its path with the two built above, then merges the
                        // returned URL into faceScore.
                        BeautyFaceUpload.instance(MainActivity.this).setFaceUploadCallback(new BeautyFaceUploadCallback() {
                            @Override
                            public void faceUploadComplete(String imagePath, String beautyImageUrl) {
                                if(imagePath.equals(faceArtImgPath)) {
                                    if (beautyImageUrl != null && beautyImageUrl.length() > 0) {
                                        String tempString = faceScore.getFaceArtUrls();
                                        if (tempString == null || tempString.length() == 0) {
                                            tempString = beautyImageUrl;
                                        } else {
                                            // Several art images build up in one string separated
                                            // by "$".
                                            tempString += "$" + beautyImageUrl;
                                        }
                                        faceScore.faceArtUrls = tempString;
                                    }
                                }else if (imagePath.equals(faceImgPath)) {
                                    if (beautyImageUrl != null && beautyImageUrl.length() > 0) {
                                        faceScore.faceUrl = beautyImageUrl;
                                    }
                                }

                                //更新评分
                                String faceScoreString = JSON.toJSONString(faceScore);
                                // Saves only when sharing is on and at least one URL is known.
                                // Only a completed art upload also sends the record on through
                                // KVApiUtil.
                                if (faceShare && faceScoreString != null && ((faceScore.faceUrl != null && faceScore.faceUrl.length() > 0)
                                        || (faceScore.faceArtUrls != null && faceScore.faceArtUrls.length() > 0))) {
                                    CommonUtil.savePreferencesSetting(FaceScoreKey, faceScoreString);
                                    if (imagePath.equals(faceArtImgPath))
                                        KVApiUtil.asyncBeautyFace(faceScoreString);
                                }
                            }
                        });

                        // The stored record and face upload are replaced only if there is no
                        // stored score or the new score is strictly higher. A stored 4600 is kept
                        // against a new 4500, but the art image below is still uploaded.
                        if(faceScore.score == null || faceScore.score.length() == 0 || score > Integer.parseInt(faceScore.score)) {
                            faceScore.score = score + "";
                            faceScore.age = (int)age + "";
                            faceScore.gender = genderZh;
                            faceScore.beauty = (int)beauty + "";
                            faceScore.expression = expressionZh;
                            faceScore.faceshape = faceshapeTypeZh;
                            faceScore.glasses = glassesZh;
                            faceScore.race = raceZh;
                            faceScore.faceName = BeautyNameUtil.instance(MainActivity.this).beautyName();
                            // The like count is a random number starting at 500, with an upper
                            // bound of 20000 when beauty is above 80 and 10000 otherwise.
                            faceScore.likeCount = CommonUtil.randomNumber(500, beauty>80?20000:10000) + "";
                            BeautyFaceUpload.instance(MainActivity.this).asyncUploadBeautyFace(faceImgPath);
                        }
                        // Runs for every score above 100, independent of whether the best record
                        // changed.
                        BeautyFaceUpload.instance(MainActivity.this).asyncUploadBeautyFace(faceArtImgPath);
                    }

					// Labels are placed on the UI thread. A score exactly equal to 4250 fails both
					// of the first two tests and gets the last message.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(faceImage);
							textView.setText("数据仅供参考~");
							sexTextView.setText("性别: " + genderZh);
							ageTextView.setText("年龄: " + (int)age);
							raceTextView.setText("肤色: " + raceZh);
							expressionTextView.setText("表情: " + expressionZh);
							faceshapeTextView.setText("脸型:" + faceshapeTypeZh);
							glassesTextView.setText("配饰:" + glassesZh);
							scoreTextView.setText("总分: " + score);
							beautyTextView.setText("魅力值: " + (int)beauty);
							if (score > FaceNiceScore) {
								textView.setText("您的颜值真让人羡慕呀~ (・`ω´･)");
								buttonDetect.setText("找好友来pk");
								buttonDetect.setVisibility(View.VISIBLE);
							} else if (score > FaceNormalScore && score < FaceNiceScore) {
								textView.setText("其实颜值也没有辣么重要啦~ \n 小技巧:保持微笑可以拿更高的分哦~");
								buttonDetect.setText("不服？再来一次");
								buttonDetect.setVisibility(View.VISIBLE);
							} else {
								textView.setText("这是什么鬼呀~ (・`ω´･)");
								buttonDetect.setText("不服？再来一次");
								buttonDetect.setVisibility(View.VISIBLE);
							}
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							textView.setText("人脸检测失败咯~");
						}
					});
				}	
			}
		});
		
		faceppDetect.detect(faceImage);
		
	}

	/**
	 * Handles a photo picked from the gallery: the path is read from the media DATA column, then
	 * the file is decoded twice to limit memory.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (requestCode == PICTURE_CHOOSE) {
			if (intent != null) {
				Cursor cursor = getContentResolver().query(intent.getData(), null, null, null, null);
				cursor.moveToFirst();
				int idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				String fileSrc = cursor.getString(idx); 

				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first decode only fills outWidth and outHeight; it returns no pixels, so
				// faceImage is overwritten by the second decode.
				options.inJustDecodeBounds = true;
				faceImage = BitmapFactory.decodeFile(fileSrc, options);

				// Picks a sample size so the long side comes out near 1024 or below. For example,
				// 3000x2000 gives ceil(max(2.93, 1.95)) = 3, and anything already within 1024
				// gives 1.
				options.inSampleSize = Math.max(1, (int) Math.ceil(Math.max((double) options.outWidth / 1024f, (double) options.outHeight / 1024f)));

				options.inJustDecodeBounds = false;
				faceImage = BitmapFactory.decodeFile(fileSrc, options);

				textView.setText("Clik Detect. ==>");
				imageView.setImageBitmap(faceImage);

				buttonDetect.setVisibility(View.VISIBLE);

			} else {
				Log.d(TAG, "idButSelPic Photopicker canceled");
			}
		}
	}

	/**
	 * Builds the share dialog with fixed title, text and links. The image comes from the result
	 * layout, and the customize and result callbacks are set from helper classes.
	 */
	public void shareToFriend() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        
        // title标题，印象笔记、邮箱、信息、微信、人人网、QQ空间和开心网等使用
        oks.setTitle("颜值测试");
        // titleUrl是标题的网络链接，QQ和QQ空间等使用
        oks.setTitleUrl(CommonDefine.PictrureDetectShortAppURL);
        // text是分享文本，所有平台都需要这个字段
        oks.setText("我正在使用颜值相机来测试颜值，还挺准的。快来跟我pk下呗~");
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(CommonDefine.PictrureDetectShortAppURL);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite("颜值测试");
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(CommonDefine.PictrureDetectShortAppURL);
        
        // The shared picture is the whole result layout, so it includes the annotated photo and
        // the score labels as shown.
        oks.setViewToShare(faceDetectLayout);
        
        oks.setShareContentCustomizeCallback(new FaceShareContentCustomize());
        oks.setCallback(new FaceShareCallback());
        // 启动分享GUI
        oks.show(this);
    }
	
	/**
	 * Renders the view through its drawing cache, then saves a fixed 420x560 JPEG to a folder on
	 * external storage. It returns the scaled bitmap, or null if no cache bitmap could be built.
	 */
	public static Bitmap getViewBitmap(View view) {
        view.clearFocus();
        view.setPressed(false);

        // The view's cache flag and background colour are saved here and restored on both return
        // paths, so the view is left as it was found.
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);

        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);

        // A non-zero background colour means an old cache may exist with that background, so it is
        // destroyed before rebuilding with colour 0.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);
            return null;
        }

        // Scaled straight to 420x560 without keeping the aspect ratio, so views of another shape
        // are stretched.
        Bitmap bitmap = Bitmap.createScaledBitmap(cacheBitmap, 420, 560, false);

        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        
        if (bitmap != null) {
        	File shareImageFoler = new File(Environment.getExternalStorageDirectory(), "FaceDetectBeauty");
        	if (!shareImageFoler.exists()) {
        		shareImageFoler.mkdirs();
        	}

        	File shareImageFile = new File(shareImageFoler, shareImageName + ".jpg");
        	shareImagePath = shareImageFile.getAbsolutePath();
        	// The file name is fixed, so each save replaces the previous snapshot at the same
        	// path.
        	if (shareImageFile.exists()) {
        		shareImageFile.delete();
        	}

        	FileOutputStream out;
			// A write failure is only logged. The bitmap is still returned, and shareImagePath
			// already points at the file that was not written.
			try {
				out = new FileOutputStream(shareImageFile);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
	        	out.flush();
	            out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
        } 
        
        return bitmap;
    }

}
