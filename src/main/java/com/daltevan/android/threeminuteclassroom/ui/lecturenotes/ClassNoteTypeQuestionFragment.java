/*
 * Shows one page of a class note and handles the answer photo and knowledge tags for question
 * pages. The host activity hands in a ClassNotePage, and createPageView picks a layout from the
 * page status and the first number of its page type: a course summary, a question page, or a
 * loading/no-network/failed status page. Clicks start the image pager, the practice screen, the
 * knowledge picker or the camera. Camera and crop results, and knowledge picks, update the page
 * model and start UploadService. Before letting the user change a photo or knowledge tags, the
 * fragment scans TaskQueueManager for a pending task of the same kind for this page.
 */
package com.daltevan.android.threeminuteclassroom.ui.lecturenotes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevan.android.common.activity.ImageCropAndRotateAct;
import com.daltevan.android.common.http.Parameter;
import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.Knowledge;
import com.daltevan.android.common.model.RequestTask;
import com.daltevan.android.common.model.UserAnswer;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.model.ClassNote;
import com.daltevan.android.threeminuteclassroom.model.ClassNotePage;
import com.daltevan.android.threeminuteclassroom.service.SoundRecordAndPlayService;
import com.daltevan.android.threeminuteclassroom.service.UploadService;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.PracticeAnswerAct;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SelectKnowledgeActivity;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.AppLog;
import unnamed.DeletePicClickListener;
import unnamed.DialogDismissClickListener;
import unnamed.DialogUtils;
import unnamed.EducationDictionary;
import unnamed.ErrorQuestionManager;
import unnamed.FragmentMessageHandler;
import unnamed.HtmlFormatter;
import unnamed.HtmlImageGetter;
import unnamed.HtmlTableHandler;
import unnamed.ImageLoader;
import unnamed.NoteTypeNoOpClickListener;
import unnamed.StringUtils;
import unnamed.TaskQueueManager;

/**
 * The click and long-click listeners are this fragment itself; onClick and onLongClick dispatch on
 * view id.
 */
public class ClassNoteTypeQuestionFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {
	private LinearLayout loadingLayout;
	private LinearLayout noNetworkLayout;
	private LinearLayout loadFailLayout;
	private TextView knowledgeTv;
	private TextView similarTv;
	/**
	 * First theme of a type-33 page, shown as HTML; the similar-question click handler reads it
	 * back from the view tag.
	 */
	private ExaminationQuestion similarQuestion;
	/**
	 * Model for the displayed page; it must be set through setClassNotePage or restored from saved
	 * state before any view is built.
	 */
	private ClassNotePage classNotePage;
	private LinearLayout pageContainer;
	private ImageView answerIv;
	/**
	 * Host cast in onAttach; used to request pages, open the image pager, make photo paths and
	 * start services.
	 */
	private ClassNoteTypeQuestionAct activity;
	private Context context;
	private ImageLoader imageLoader;
	private LinearLayout addPicLayout;
	private TaskQueueManager taskManager;
	private ErrorQuestionManager requestManager;
	/**
	 * Formats the summary date, e.g. 2 March 14:05 renders as "…-03-02 14:05" with four-digit year
	 * first.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Set only while building a type-32 page; sent to the knowledge picker as its subject.
	 */
	private int subjectId;
	private View rootView;

	/**
	 * Replaced by the list the knowledge picker returns.
	 */
	private List<Knowledge> selectedKnowledges = new ArrayList<Knowledge>();

	private String knowledgeIdsStr;
	/**
	 * Ids currently tagged on the page, sent to the picker so it can preselect them; cleared and
	 * refilled on each saved pick.
	 */
	private List<Long> selectedKnowledgeIds = new ArrayList<Long>();

	/**
	 * Target file of the photo being taken; it is kept across recreation so the camera and crop
	 * results still find it.
	 */
	private String picPath;
	/**
	 * While true, long-pressing the answer image shows no delete prompt.
	 */
	private boolean editable;
	private static final int REQUEST_TAKE_PICTURE = 102;
	private static final int REQUEST_CROP_PICTURE = 103;
	/**
	 * The result handlers tell the three flows apart by these codes.
	 */
	private static final int REQUEST_CODE_SELECTKNOWLEDGE = 0;

	@SuppressLint("HandlerLeak")
	private Handler handler = new FragmentMessageHandler(this);

	/**
	 * These static accessors let code outside the class read private fields, or build upload
	 * parameters, without instance getters.
	 */
	public static ClassNoteTypeQuestionAct getHostActivity(ClassNoteTypeQuestionFragment fragment) {
		return fragment.activity;
	}

	/**
	 * Returns the value it stored, so callers can chain on it.
	 */
	public static boolean setEditable(ClassNoteTypeQuestionFragment fragment, boolean editable) {
		fragment.editable = editable;
		return editable;
	}

	public static ImageView getAnswerImageView(ClassNoteTypeQuestionFragment fragment) {
		return fragment.answerIv;
	}

	public static ClassNotePage getClassNotePage(ClassNoteTypeQuestionFragment fragment) {
		return fragment.classNotePage;
	}

	public static LinearLayout getAddPicLayout(ClassNoteTypeQuestionFragment fragment) {
		return fragment.addPicLayout;
	}

	public static Context getFragmentContext(ClassNoteTypeQuestionFragment fragment) {
		return fragment.context;
	}

	public static HashMap getUploadParams(ClassNoteTypeQuestionFragment fragment) {
		return fragment.buildUploadParams();
	}

	public static ErrorQuestionManager getRequestManager(ClassNoteTypeQuestionFragment fragment) {
		return fragment.requestManager;
	}

	public static Handler getHandler(ClassNoteTypeQuestionFragment fragment) {
		return fragment.handler;
	}

	@Override
	public void onAttach(Activity activity) {
		// The host must be a ClassNoteTypeQuestionAct, or this cast throws ClassCastException.
		this.activity = (ClassNoteTypeQuestionAct) activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only picPath is restored here; the page itself is restored in onCreateView.
		if( savedInstanceState != null ) {
			picPath = savedInstanceState.getString("extra_key_pic_path");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saving the page lets onCreateView rebuild the same page after recreation without the
		// activity handing it in again.
		outState.putSerializable("extra_key_class_note_page", classNotePage);
		outState.putString("extra_key_pic_path", picPath);
		super.onSaveInstanceState(outState);
	}

	public final void setClassNotePage( ClassNotePage page ) {
		classNotePage = page;
	}

	/**
	 * Reuses the container and root view when it can. Clearing the old container first detaches
	 * rootView, so it can be added to a fresh container without already having a parent. On Froyo
	 * both are always rebuilt instead.
	 */
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		if( savedInstanceState != null ) {
			Serializable s = savedInstanceState.getSerializable("extra_key_class_note_page");
			if( s != null ) {
				classNotePage = (ClassNotePage)s;
			}
		}

		if( pageContainer != null ) {
			pageContainer.removeAllViews();
		}
		if( Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO ) {
			pageContainer = null;
		}
		// A container that still sits in a parent can't be returned as a new fragment view, so a
		// fresh one is made.
		if( pageContainer == null || pageContainer.getParent() != null ) {
			pageContainer = new LinearLayout( getActivity() );
			pageContainer.setOrientation( LinearLayout.VERTICAL );
		}

		if( Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO ) {
			rootView = null;
		}
		if( rootView == null ) {
			rootView = createPageView( inflater );
		}

		LinearLayout.LayoutParams lp
			= new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
		pageContainer.setLayoutParams( lp );
		if( rootView != null ) {
			pageContainer.addView( rootView, lp );
		}

		return pageContainer;
	}

	/**
	 * Rebuilds the page view and swaps it into the fragment's current view. It returns false only
	 * when a container exists and the rebuild gave no view; with no container it just stores the
	 * new root.
	 */
	final boolean refreshView( LayoutInflater inflater ) {
		LinearLayout container = null;

		View v = getView();
		if( v instanceof LinearLayout )
			container = (LinearLayout)v;

		rootView = createPageView( inflater );
		if( container != null ) {
			container.removeAllViews();
			if( rootView == null )
				return false;
			container.addView( rootView );
		}

		return true;
	}

	/**
	 * Builds the page view on first use and returns the cached one after that.
	 */
	public final View obtainRootView( LayoutInflater inflater ) {
		if( rootView == null ) {
			rootView = createPageView( inflater );
		}
		return rootView;
	}

	@SuppressLint("InflateParams") 
	private View createPageView( LayoutInflater inflater ) {
		this.context = (this.activity != null) ? this.activity : inflater.getContext();
		if( imageLoader == null )
			imageLoader = ImageLoader.getInstance( context );
		if( taskManager == null ) {
			taskManager = TaskQueueManager.getInstance( context );
		}
		if( requestManager == null ) {
			requestManager = ErrorQuestionManager.getInstance();
		}

		View view = null;

		int loadState = classNotePage.getPageStatus();
		int noteType = classNotePage.getClassNote().getType();

		// state 0: page content is loaded; any other state shows a status page
		if( loadState == 0 ) {
			String type = classNotePage.getPageType();
			// Only the first comma-separated token counts: "32,4" gives 32, and an empty type
			// gives -1, which falls to the plain TextView branch. A non-numeric first token throws
			// NumberFormatException.
			int typeId = (!StringUtils.isEmpty( type ) ? Integer.parseInt( type.split(",")[0] ) : -1);

			if( typeId == 18 ) {
				view = inflater.inflate(R.layout.class_note_page_summary_layout, null);

				// One builder is cleared and refilled for each summary row by buildTitleSpan.
				SpannableStringBuilder builder = new SpannableStringBuilder();
				TextView tv1 = (TextView)view.findViewById(R.id.class_note_page_summary_course_name_tv);
				TextView tv2 = (TextView)view.findViewById(R.id.class_note_page_summary_grade_tv);
				TextView tv3 = (TextView)view.findViewById(R.id.class_note_page_summary_subject_tv);
				TextView tv4 = (TextView)view.findViewById(R.id.class_note_page_summary_student_tv);
				TextView tv5 = (TextView)view.findViewById(R.id.class_note_page_summary_date_tv);
				TextView tv6 = (TextView)view.findViewById(R.id.class_note_page_summary_course_times_tv);

				tv1.setText(buildTitleSpan(builder,
					R.string.class_note_page_summary_course_name,
					classNotePage.getCourseName(), context));

				tv2.setText(buildTitleSpan(builder,
					R.string.class_note_page_summary_grade,
					EducationDictionary.getGradeName( classNotePage.getGrade() ), context));

				tv3.setText(buildTitleSpan(builder,
					R.string.class_note_page_summary_subject,
					EducationDictionary.getSubjectName( classNotePage.getSubjectId() ), context));

				tv4.setText(buildTitleSpan(builder,
					R.string.class_note_page_summary_teacher,
					classNotePage.getTeacherName(), context));

				tv5.setText(buildTitleSpan(builder,
					R.string.class_note_page_summary_date,
					dateFormat.format( new Date( classNotePage.getStartCourseTime() ) ), context));

				tv6.setText(buildTitleSpan(builder,
					R.string.class_note_page_summary_course_times,
					context.getString( R.string.class_note_page_summary_course_times_num,
						classNotePage.getSerialNum() ), context));

			} else if( typeId == 30 || typeId == 31
				|| typeId == 32 || typeId == 33 )
			{
				view = inflater.inflate(R.layout.class_note_page_type_question_layout, null);

				TextView title = (TextView)view.findViewById(R.id.class_note_page_type_question_title_tv);        	
				LinearLayout soundLL = (LinearLayout)view.findViewById(R.id.class_note_page_type_question_sound_ll); 
				TextView soundTimeTv = (TextView)view.findViewById(R.id.class_note_page_type_question_sound_play_time_tv);
				knowledgeTv = (TextView)view.findViewById(R.id.class_note_page_type_question_knowledge_tv);
				similarTv = (TextView)view.findViewById(R.id.class_note_page_type_question_similar_tv);
				ImageView bodyIv = (ImageView)view.findViewById(R.id.class_note_page_type_question_body_iv);
				TextView similarTitleTv = (TextView)view.findViewById(R.id.class_note_page_type_question_similar_tilte_content_tv);
				answerIv = (ImageView)view.findViewById(R.id.class_note_page_type_question_answer_iv);
				addPicLayout = (LinearLayout)view.findViewById(R.id.class_note_page_type_question_add_pic_ll);     

				if( noteType != 5 ) {
					classNotePage.getClassNote().getAttentionSecond();
				}

				soundLL.setOnClickListener(this);
				bodyIv.setOnClickListener(this);
				answerIv.setOnClickListener(this);
				answerIv.setOnLongClickListener(this);
				addPicLayout.setOnClickListener(this);
				knowledgeTv.setOnClickListener(this);

				String strTitle = classNotePage.getTitle();
				if( StringUtils.isEmpty( strTitle ) ) {
					title.setVisibility(View.GONE);
				} else {
					title.setVisibility(View.VISIBLE);
					title.setText(context.getString(R.string.class_note_page_title, strTitle));
				}

				String soundPath = classNotePage.getQuestionAudioUrl();
				long soundDuration = classNotePage.getQuestionAudioLength();

				// Audio is offered only on types other than 30, and only with both a positive
				// length and a non-empty path; otherwise the sound row keeps its layout
				// visibility.
				if( typeId != 30
					&& soundDuration > 0 && !StringUtils.isEmpty( soundPath ) ) {
					String timeTxt = SoundRecordAndPlayService.formatDuration(soundDuration);
					soundTimeTv.setText(timeTxt);
					soundLL.setVisibility(View.VISIBLE);
				}

				if( typeId == 33 ) {
					similarTv.setText(context.getString(R.string.class_note_page_title,
							context.getString(R.string.class_note_page_similar_text)));
					similarTv.setVisibility(View.VISIBLE);
				}

				// Only type 32 shows knowledge tags. Stored ids are parsed only when names are
				// present, so an empty name string shows the "none chosen" text and adds no ids.
				if( typeId == 32 ) {
					knowledgeTv.setVisibility(View.VISIBLE);
					subjectId = classNotePage.getSubjectId();

					String knowledges = classNotePage.getAllkenNames();
					if( StringUtils.isEmpty( knowledges ) ) {
						knowledges = context.getString(R.string.no_choose);
					} else {
						String ids = classNotePage.getKnowledgeIdsStr();
						// Each token must parse as a long; "12,40" adds 12 and 40.
						String[] knowledgesIdsArr = (!StringUtils.isEmpty(ids) ? ids.split(",") : null);
						if( knowledgesIdsArr != null ) {
							for (int i = 0; i < knowledgesIdsArr.length; i++) {
								selectedKnowledgeIds.add(Long.valueOf(knowledgesIdsArr[i]));
							}
						}
					}

					setKnowledgeText( knowledges );
				}

				// The image URL is also stored as the view tag, because the body image click reads
				// its path back from the tag.
				if( typeId == 30 ) {
					String imgOriginalUrl = classNotePage.getQuestionPicUrl();
					bodyIv.setTag(imgOriginalUrl);
					imageLoader.displayImage(bodyIv, imgOriginalUrl, R.drawable.load_fail_icon, R.drawable.load_fail_icon);
					bodyIv.setVisibility(View.VISIBLE);
				}

				// A type-33 page with themes shows the first theme as formatted HTML in place of
				// the body image; with no themes it falls back to the question picture.
				if( typeId == 33 ) {
					List<ExaminationQuestion> eqs = classNotePage.getThemes();
					if( eqs != null && eqs.size() > 0 ) {
						bodyIv.setVisibility(View.GONE);
						similarTitleTv.setVisibility(View.VISIBLE);
						similarQuestion = eqs.get(0);
						if( similarQuestion != null ) {
							String content = buildQuestionHtml(context, similarQuestion);
							similarTitleTv.setText(HtmlFormatter.fromHtml(content,
									HtmlImageGetter.create( similarTitleTv, content, R.drawable.download_image_error_break ),
									new HtmlTableHandler(), 0));
							TextView[] textViews = {similarTitleTv};
							DialogUtils.enableLinks(textViews);
							// The question object rides on the tag, so the click handler can pass
							// it to the practice screen.
							similarTitleTv.setTag(similarQuestion);
							similarTitleTv.setOnClickListener(this);
						}
					} else  {
						String imgOriginalUrl = classNotePage.getQuestionPicUrl();
						bodyIv.setVisibility(View.VISIBLE);
						bodyIv.setTag(imgOriginalUrl);
						imageLoader.displayImage(bodyIv, imgOriginalUrl, R.drawable.load_fail_icon, R.drawable.load_fail_icon);
					}
				}

				// Types 31 to 33 show either the saved answer picture or, when none is stored, the
				// add-picture button; exactly one of the two is visible.
				if( typeId == 32
					|| typeId == 31
					|| typeId == 33 )
				{
					String answerUrl = classNotePage.getAnswerPicUrl();
					if( !StringUtils.isEmpty( answerUrl ) ) {
						answerIv.setTag(answerUrl);
						imageLoader.displayImage(answerIv, answerUrl, R.drawable.load_fail_icon, R.drawable.load_fail_icon);
						addPicLayout.setVisibility(View.GONE);
						answerIv.setVisibility(View.VISIBLE);
					} else {
						answerIv.setVisibility(View.GONE);
						addPicLayout.setVisibility(View.VISIBLE);
					}
				}
			} else {
				view = new TextView( context );
				AppLog.logError(ClassNoteFragment.class,
					"服务器返回了不正确的页面类型:pageType="+classNotePage.getPageType() );
			}

		} else if( loadState != 0 ) {
			// Any non-zero status shows the status layout. Statuses 1, 2 and 3 each reveal one
			// panel; other values leave all three at their layout visibility.
			view = inflater.inflate(R.layout.class_note_page_fragment_status_layout, null);

			loadingLayout = (LinearLayout)view.findViewById(R.id.class_note_page_fragment_status_loading_ll);
			noNetworkLayout = (LinearLayout)view.findViewById(R.id.class_note_page_fragment_status_no_network_ll);
			loadFailLayout = (LinearLayout)view.findViewById(R.id.class_note_page_fragment_status_load_fail_ll);
			// Tapping the failure panel retries the load in onClick.
			loadFailLayout.setOnClickListener( this );

			// 1: loading, 3: no network, 2: load failed
			if( loadState == 1 ) {
				loadingLayout.setVisibility(View.VISIBLE);
			} else if( loadState == 3 ) {
				noNetworkLayout.setVisibility(View.VISIBLE);
			} else if( loadState == 2 ) {
				loadFailLayout.setVisibility(View.VISIBLE);
			}
		}

		// Every built view gets a white background and a low-quality drawing cache.
		if( view != null ) {
			view.setBackgroundColor( Color.WHITE );
			view.setDrawingCacheEnabled( true );
			view.setDrawingCacheQuality( View.DRAWING_CACHE_QUALITY_LOW );
		}

		return view;
	}

	/**
	 * Builds HTML text for a question: its title, then each child's title, or a label for a child
	 * without one, then options. Numbers appear only with two or more children; e.g. title T with
	 * children x and y gives "T<br>1.x<br>2.y". An empty main title returns "".
	 */
	private static String buildQuestionHtml(Context context, ExaminationQuestion eq) {
		if( StringUtils.isEmpty(eq.getTitle()) )
			return "";

		StringBuffer resultSb = new StringBuffer( eq.getTitle() );
		int optionCount = eq.getChildCount();
		int orderNum = 1;
		if( optionCount > 0 ) {
			for( ExaminationQuestion question : eq.getChildQuestions() ) {
				String content = question.getTitle();
				if( !StringUtils.isEmpty( content )) {

					// A single child gets its title without a number.
					if( optionCount == 1 ) {
						resultSb.append("<br>"+content);
					} else {
						resultSb.append("<br>"+orderNum+"."+content);
					}
				} else if( eq.getQuestionType() == 14
						&& eq.getThemeSystem() == 1
						&& !StringUtils.isEmpty( question.getSelect1() ) )
				{
					resultSb.append("<br>"+ String.format((String)context.getText(R.string.theme_title_text ),
						Integer.valueOf(orderNum) )+":");
				}

				appendOptions( resultSb, question );
				// The number advances for every child, so untitled children still use up a number.
				orderNum++;
			}

		} else {
			appendOptions( resultSb, eq );
		}

		return resultSb.toString();
	}

	/**
	 * Only question types 1, 2 and 3 get options. Up to five options are read, and empty ones are
	 * skipped.
	 */
	private static void appendOptions( StringBuffer sb, ExaminationQuestion eq ) {
		if((eq.getQuestionType()==1)
			||(eq.getQuestionType()==2)
			||(eq.getQuestionType()==3))
		{
			String option;
			for( int i = 0; i < 5; i++ ) {
				option = eq.getSelect(i);
				if( !StringUtils.isEmpty( option )) {
					// Adding 65 turns the index into a letter: index 0 becomes 'A', so option
					// "cat" at index 1 is written as "<br>B . cat".
					sb.append("<br>"+(char)(i+65)+" . "+option);
				}
			}
		}
	}

	/**
	 * Writes "title + value" into the shared builder, with the title span gray and the value
	 * black. E.g. a 6-character title with value "7" gets gray over 0–6 and black over 6–7. The
	 * builder is cleared first, so only the current row is in it.
	 */
	private static SpannableStringBuilder buildTitleSpan(
			SpannableStringBuilder sb, int titleResId, String value, Context context) 
	{
		String title = context.getString( titleResId );
		String content = title + value;
		sb.clear();
		sb.append( content );
		sb.setSpan(new ForegroundColorSpan( context.getResources().getColor(R.color.gray_888888)),
			0, title.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan(new ForegroundColorSpan( Color.BLACK ), 
			title.length(), content.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sb;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@SuppressLint("UseSparseArrays") 
	@Override
	public void onClick( View v ) {
		switch ( v.getId() ) {

		// Retry: marks the page as loading, switches the panels to match, and asks the host to
		// fetch this page number again.
		case R.id.class_note_page_fragment_status_load_fail_ll:
			classNotePage.setPageStatus( 1 );
			noNetworkLayout.setVisibility( View.GONE );
			loadFailLayout.setVisibility( View.GONE );
			loadingLayout.setVisibility( View.VISIBLE );

			activity.requestPage( classNotePage.getPageNum() );
			break;

		// The host binds playback to the tapped row, using the page's audio path and length.
		case R.id.class_note_page_type_question_sound_ll: {
				String soundPath = classNotePage.getQuestionAudioUrl();
				long time = classNotePage.getQuestionAudioLength();
				((ClassNoteTypeQuestionAct)getActivity()).bindSoundView( (LinearLayout)v, soundPath, time );
			}
			break;

		case R.id.class_note_page_type_question_knowledge_tv: {

                // Knowledge tags can't be changed while an upload of task type 5 is queued for
                // this page, matched by wrong id and subject id. The local subjectId in the loop
                // shadows the field; the intent below sends the field.
                List<RequestTask> uploadList = taskManager.getTasks( 5 );
    	        boolean isCanSelected = true;
    	     
    	        if( uploadList != null && uploadList.size() > 0 ) {
    	        	for ( int i=0; i<uploadList.size(); i++ ) {
    	        		RequestTask task = uploadList.get( i );
    	        		Parameter param = task.getParameter();
    	        			              
    	                long wrongId = param.getLongParameter( "wrong_id", 0L );
    	                int subjectId = param.getIntParameter( "subject_id", 0 );
    	                
    	                if( classNotePage.getWrongId() == wrongId 
    	                	&& classNotePage.getSubjectId() == subjectId )
    	                {
    	                	isCanSelected = false;          
    	                	break;
    	                }	        		
    	        	}
    	        }
    	        
    	        if( isCanSelected ) {
					Intent intent = new Intent( activity, SelectKnowledgeActivity.class );
					intent.putExtra( "subject_id", subjectId );
					intent.putExtra( "knowledgeids",(Serializable)selectedKnowledgeIds );
					startActivityForResult( intent, REQUEST_CODE_SELECTKNOWLEDGE );
				} else {
    	        	new AlertDialog.Builder(context).setTitle(R.string.warm_prompt_text)
    	            .setMessage(R.string.knowledge_uncomplete_text)
    	            .setPositiveButton(R.string.confirm_text, new DialogDismissClickListener( this ))
    	            .create().show();
    			}
			}
			break;

		// Opens the image pager with only the path stored in the tag.
		case R.id.class_note_page_type_question_body_iv:
			String imgPath = (String) v.getTag();
			ErrorQuestionDetailsAct.openImagePager( activity, new String[]{ imgPath }, 0 );
			break;

		// Opens the practice screen for the similar question. The student's answers go with it in
		// a map keyed by theme id as a string.
		case R.id.class_note_page_type_question_similar_tilte_content_tv:
			Intent intent = new Intent(context, PracticeAnswerAct.class);
			intent.putExtra("is_example",true);
			intent.putExtra("is_analysis",true);

			ExaminationQuestion eq = (ExaminationQuestion)v.getTag();
			intent.putExtra("classroommessage", (Parcelable) eq);
			HashMap<String,UserAnswer> map = new HashMap<String, UserAnswer>();
			List<UserAnswer> uas=classNotePage.getStudentAnswers();
			// For a question with children, each child is paired with every answer whose question
			// id equals its theme id; if several match, the last one wins.
			if(eq.hasChildQuestions()){
				List<ExaminationQuestion> list = eq.getChildQuestions();
				for (ExaminationQuestion sub : list) {
					if(uas==null)
						continue;
					for(UserAnswer ua : uas){
						if(ua.getQuestionId()==sub.getThemeId()){
							map.put(String.valueOf(sub.getThemeId()), ua);
						}
					}
				}
			}else{
				// Without children, the first answer, if any, is keyed by the question's own theme
				// id.
				if(uas!=null&&!uas.isEmpty()){
					map.put(String.valueOf(eq.getThemeId()), uas.get(0));
				}
			}
			intent.putExtra("map_answer", map);
			intent.putExtra("act_from", 1);
			intent.putExtra("view_all",true);

			startActivity(intent);
			break;

		case R.id.class_note_page_type_question_answer_iv:
			String imgPath2 = (String) v.getTag();
			ErrorQuestionDetailsAct.openImagePager(activity, new String[]{ imgPath2 }, 0);
			break;

		// Takes a photo into a new path from the host. Nothing starts when the path is blank or no
		// file Uri can be made; if no camera app exists, the exception is caught and only printed.
		case R.id.class_note_page_type_question_add_pic_ll:
			picPath = activity.createPicturePath();     	

			if(!StringUtils.anyBlank(new String[]{ picPath })){ 
				Uri photoUri = createImageUri(picPath);			
				if(photoUri != null){
					try {
						Intent intenttakePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE,null); 
						intenttakePicture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);	
						startActivityForResult(intenttakePicture, REQUEST_TAKE_PICTURE); 

					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}           	
				}
			
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {

		switch(v.getId()){
		case R.id.class_note_page_type_question_answer_iv:   

			// Pending task-type-4 uploads carry the string params from buildUploadParams. A task
			// whose courseware id, version id, page number and picture type all match this page
			// blocks deletion with a prompt.
			List<RequestTask> uploadList = taskManager.getTasks( 4 );

			boolean isCanDelete = true;  
			long courseId;
			long versionId; 
			int indexNum;  
			int pictureType; 

			if( uploadList != null && uploadList.size() > 0 ) {

				for ( int i=0; i<uploadList.size(); i++ ) {
					RequestTask task = uploadList.get( i );
					HashMap<String, String> tempMap = task.getStringParams();        		
					String strCourseId = tempMap.get("courseware_id");
					String strVersionictureVersionId = tempMap.get( "courseware_version_id" );
					String strIndexNum = tempMap.get("index_num");  
					String strPictureType = tempMap.get( "pic_type" );     

					// Missing params count as 0, so they match only a page whose values are also
					// 0.
					courseId = strCourseId == null ? 0l : (Long.valueOf( strCourseId ));
					versionId = strVersionictureVersionId == null ? 0l : Long.valueOf( strVersionictureVersionId );
					indexNum = strIndexNum == null ? 0 : Integer.valueOf( strIndexNum );
					pictureType = strPictureType == null ? 0 : Integer.valueOf(strPictureType);

					ClassNote classNote = classNotePage.getClassNote();

					if( classNote.getCoursewareId() == courseId 
							&& classNote.getCoursewareVersionId() == versionId
							&& classNotePage.getPageNum() == indexNum               
							&& classNotePage.getPageTypeIndex() == pictureType ) 
					{
						new AlertDialog.Builder( context ).setTitle( R.string.warm_prompt_text )
						.setMessage( R.string.picture_uncomplete_add_text )
						.setPositiveButton( R.string.confirm_text, new DialogDismissClickListener( this ) )
						.create().show();
						isCanDelete = false;          
						break;
					}	        		
				}
			}

			// Deletion is offered only when no matching upload is pending and the page is not
			// editable.
			if( isCanDelete && !this.editable ) {
				new AlertDialog.Builder( activity ).setTitle( R.string.warm_prompt_text )
				.setMessage( R.string.will_delete_select )
				.setPositiveButton( R.string.confirm_text, new DeletePicClickListener( this ) )
            	.setNegativeButton( R.string.cancel, new NoteTypeNoOpClickListener( this ) )
				.create().show();
			}

			break;

		default:
			break;
		}

		return true;
	}

	/**
	 * Returns a file Uri for the camera to write into, or null when external storage is not
	 * mounted. It creates the parent folders and an empty file first; an IOException is only
	 * printed, and the Uri is still returned.
	 */
	private static Uri createImageUri(String path){
		Uri resultUri = null;
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {     	 
			resultUri = null;
		} else {			
			File out = new File(path);
			File dir = out.getParentFile();
			if( !dir.exists() )
				dir.mkdirs();

			try {
				out.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

			resultUri = Uri.fromFile( out );
		}

		return resultUri;
	}

	private void setKnowledgeText( String text ) {
		knowledgeTv.setText( text );
	}

	/**
	 * Collects the user, terminal and page identifiers as strings. The courseware_id,
	 * courseware_version_id, index_num and pic_type keys are the ones onLongClick reads back from
	 * queued tasks.
	 */
	private HashMap<String, String> buildUploadParams() {
		HashMap<String, String> params = new HashMap<String, String>();

		ClassNote classNote = classNotePage.getClassNote();

		ThreeMinuteClassroomApplication app = ThreeMinuteClassroomApplication.getInstance();
		String userId = String.valueOf( app.getUserId() );
		String originTerminal = String.valueOf( app.getOriginTerminal() );
		String coursewareId = String.valueOf( classNote.getCoursewareId() );
		String coursewareVersionId = String.valueOf( classNote.getCoursewareVersionId() );
		String indexNum = String.valueOf( classNotePage.getPageNum() );
		String wrongId = String.valueOf( classNotePage.getWrongId() );
		String themeId = String.valueOf( classNotePage.getThemeId() );
		String pictureType = String.valueOf( classNotePage.getPageTypeIndex() );

		params.put("user_id", userId);
		params.put("origin_terminal", originTerminal);
		params.put("courseware_id", coursewareId);
		params.put("courseware_version_id", coursewareVersionId);
		params.put("index_num", indexNum);
		params.put("wrong_id", wrongId);
		params.put("theme_id", themeId);
		params.put("pic_type", pictureType);

		return params;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored in all three flows.
		if( resultCode != Activity.RESULT_OK )
			return;

		// A finished camera shot goes straight to the crop screen with the same picPath.
		if( requestCode == REQUEST_TAKE_PICTURE ) {
			Intent intent  = new Intent(context , ImageCropAndRotateAct.class);
			intent.putExtra( "extra_key_image_path", picPath );
			startActivityForResult( intent, REQUEST_CROP_PICTURE );

		} else if( requestCode == REQUEST_CROP_PICTURE ) {

			addPicLayout.setVisibility(View.GONE);
			answerIv.setVisibility(View.VISIBLE);
			answerIv.setTag(picPath);
			classNotePage.setAnswerPicUrl(picPath);

			imageLoader.displayImage(answerIv, picPath, 
				R.drawable.load_fail_icon, R.drawable.load_fail_icon);

			HashMap<String, String> addPicMap = buildUploadParams();
			addPicMap.put("pic_path_add", picPath);
			addPicMap.put("pic_ids_del", "");           
			activity.registerEventListener();

			Intent intenttakePicture = new Intent(activity, UploadService.class);
			intenttakePicture.putExtra("extra_task_type", 4);
			intenttakePicture.putExtra("strings_params", addPicMap );
			activity.startService( intenttakePicture );

			// A type-32 page with no knowledge yet opens the knowledge flow by simulating a tap,
			// which still honors the pending-upload check.
			if( Integer.parseInt(classNotePage.getPageType().split(",")[0]) == 32 
					&& StringUtils.isEmpty( classNotePage.getAllkenNames() ) )
			{
				knowledgeTv.performClick();
			}

		} else if( requestCode == REQUEST_CODE_SELECTKNOWLEDGE
			&&(boolean)data.getBooleanExtra( "isSaveSelectKnowledge", false ) ) 
		{
			selectedKnowledges = (List<Knowledge>)data.getSerializableExtra("currentSelectedKnowledges");

			StringBuffer idsBuffer = new StringBuffer();
			StringBuffer namesBuffer = new StringBuffer();

			String name = "";
			List<Long> ids = new ArrayList<Long>();
			List<String> names = new ArrayList<String>();
			if(selectedKnowledges != null && selectedKnowledges.size() > 0){			
				for(Knowledge k : selectedKnowledges) {
					idsBuffer.append(k.getKnowledgeId() +",");
					namesBuffer.append(k.getName() +",");
					ids.add(Long.valueOf(k.getKnowledgeId()));
					names.add(k.getName());
				}
				// The trailing comma is cut off: ids 3 and 7 build "3,7," and become "3,7".
				knowledgeIdsStr = idsBuffer.substring(0, idsBuffer.lastIndexOf(","));
				name = namesBuffer.substring(0, namesBuffer.lastIndexOf(","));

				name.replace(",", " ,");
				setKnowledgeText( name );
				selectedKnowledgeIds.clear();
				selectedKnowledgeIds.addAll( ids );
				classNotePage.setAllkenNames( name );
				classNotePage.setKnowledgeIdsStr( knowledgeIdsStr );

			} else {
				knowledgeIdsStr = null;
				if( selectedKnowledges != null ) {
					selectedKnowledges.clear();
				}
				selectedKnowledgeIds.clear();
				classNotePage.setAllkenNames( null );
				classNotePage.setKnowledgeIdsStr( null );
				setKnowledgeText(context.getString(R.string.record_subject_questiontype_knowledge_hint));
			}

			// Sends the page's final knowledge ids and names, possibly null, to UploadService as
			// task type 5. This is the task type the knowledge click checks for.
			Intent intent = new Intent(activity, UploadService.class);
			ClassNote classNote = classNotePage.getClassNote();
			intent.putExtra("extra_task_type", 5);      
			intent.putExtra("courseware_id",            classNote.getCoursewareId());
			intent.putExtra("courseware_version_id",    classNote.getCoursewareVersionId());
			intent.putExtra("wrong_id",                 classNotePage.getWrongId());
			intent.putExtra("subject_id",               classNotePage.getSubjectId());
			intent.putExtra("extra_knowledge_Ids_Str",  classNotePage.getKnowledgeIdsStr());
			intent.putExtra("extra_knowledge_names_str",classNotePage.getAllkenNames());

			activity.startService( intent );
		}
	}
}
