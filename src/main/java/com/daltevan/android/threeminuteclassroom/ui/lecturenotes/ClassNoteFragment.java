/*
 * Renders one class-notes page from a ClassNotePage. onCreateView restores the page from saved
 * state and wraps the view built by createContentView in a vertical LinearLayout. It reuses the
 * cached root and content view except on Android 2.2. createContentView uses the page status.
 * Status 0 picks a layout by the first comma-separated number of the page type: teaching target,
 * knowledge tags, error question, summary, homework list, question or custom HTML. Any other
 * status shows a loading, no-network or load-failure panel. Tapping the failure panel marks the
 * page loading and asks the host activity to enqueue it again, and refreshView later swaps in a
 * view rebuilt from the page's current state. A page must be set with setClassNotePage or restored
 * from saved state before a view is built.
 */
package com.daltevan.android.threeminuteclassroom.ui.lecturenotes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.widget.AutoWrapLayout;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.ClassNotePage;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.model.Homework;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import unnamed.AppLog;
import unnamed.ClassNoteHomeworkOpenListener;
import unnamed.CorrectedQuestionAdapter;
import unnamed.DialogUtils;
import unnamed.EducationDictionary;
import unnamed.HomeworkListAdapter;
import unnamed.HomeworkSelectListener;
import unnamed.HtmlFormatter;
import unnamed.HtmlImageGetter;
import unnamed.HtmlTableHandler;
import unnamed.ImageLoader;
import unnamed.StringUtils;

public class ClassNoteFragment extends Fragment implements OnClickListener {
	/**
	 * Host activity, cast in onAttach; it is used as the Context when present, for enqueuePage on
	 * retry and to open the image pager.
	 */
	private ClassNoteAct activity;
	/**
	 * The page being shown, saved under "extra_key_class_note_page" so it survives recreation.
	 */
	private ClassNotePage classNotePage;
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Container returned by onCreateView; kept between view creations so it can be reused if it
	 * has no parent.
	 */
	private LinearLayout rootLayout;
	/**
	 * Cached content view, either page content or a status panel, reused by onCreateView and
	 * obtainContentView until refreshView replaces it.
	 */
	private View statusView;
	// 加载中ui
	private LinearLayout loadingLayout;
	// 无网络ui
	private LinearLayout noNetworkLayout;
	// 加载失败ui
	private LinearLayout loadFailLayout;

	/**
	 * Passed to HomeworkListAdapter on homework pages so a selected homework question is handled
	 * with this fragment.
	 */
	private HomeworkSelectListener questionListener = new ClassNoteHomeworkOpenListener(this);

	// 返回宿主Activity
	public static ClassNoteAct getHostActivity(ClassNoteFragment act) {
		// Null until onAttach has run.
		return act.activity;
	}

	@Override
	public void onAttach(Activity activity) {
		// The host must be a ClassNoteAct, or this cast throws ClassCastException.
		this.activity = (ClassNoteAct) activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("extra_key_class_note_page", classNotePage);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Only stores the page; an already built view is not updated until refreshView or a fresh
	 * createContentView runs.
	 */
	public final void setClassNotePage(ClassNotePage page) {
		classNotePage = page;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A page saved in the bundle overrides one set earlier through setClassNotePage; a bundle
		// without the key keeps the current page.
		if (savedInstanceState != null) {
			ClassNotePage page = (ClassNotePage) savedInstanceState.getSerializable("extra_key_class_note_page");
			if (page != null) {
				classNotePage = page;
			}
		}
		// Detaches the cached statusView from the old root so it can be added again below; a view
		// that still has a parent makes addView throw.
		if (rootLayout != null) {
			rootLayout.removeAllViews();
		}
		// Android2.2版本中不复用缓存的View
		if (VERSION.SDK_INT == VERSION_CODES.FROYO) {
			rootLayout = null;
		}
		// A root that is still attached to an earlier parent cannot be returned again, so a fresh
		// one is built.
		if (rootLayout == null || rootLayout.getParent() != null) {
			rootLayout = new LinearLayout(getActivity());
			rootLayout.setOrientation(LinearLayout.VERTICAL);
		}

		if (VERSION.SDK_INT == VERSION_CODES.FROYO) {
			statusView = null;
		}
		// Built only once; later onCreateView calls reuse the same content view.
		if (statusView == null) {
			statusView = createContentView(inflater);
		}
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		if (statusView != null) {
			rootLayout.addView(statusView, rootLayoutParams);
		}
		return rootLayout;
	}

	// 刷新当前View，如果成功返回true
	final boolean refreshView(LayoutInflater inflater) {
		// Rebuilds the content from the page's current status and type and swaps it into the
		// fragment's root view.
		LinearLayout rootLayout = null;
		View view = getView();
		if (view instanceof LinearLayout) {
			rootLayout = (LinearLayout) view;
		}
		// statusView is replaced even when getView() is not a LinearLayout (for example before
		// onCreateView), and true is still returned in that case.
		statusView = createContentView(inflater);
		if (rootLayout != null) {
			rootLayout.removeAllViews();
			if (statusView != null) {
				rootLayout.addView(statusView);
			} else {
				return false;
			}
		}
		return true;
	}

	// 返回该页面的内容View，尚未生成时先按页面状态生成
	public final View obtainContentView(LayoutInflater inflater) {
		// Builds lazily and caches, so repeated calls return the same view.
		if (statusView == null) {
			statusView = createContentView(inflater);
		}
		return statusView;
	}

	/**
	 * 按页面状态和页面类型生成页面
	 */
	@SuppressLint("InflateParams")
	private View createContentView(LayoutInflater inflater) {
		Context context;
		// Before onAttach the inflater's context is used instead of the host activity.
		if (activity == null) {
			context = inflater.getContext();
		} else {
			context = activity;
		}

		View view = null;

		// Status 0 means content is available; from the panels shown below, 1 is loading, 2 is
		// load failure and 3 is no network.
		int pageStatus = classNotePage.getPageStatus();
		if (pageStatus == 0) {
			String pageType = classNotePage.getPageType();
			int pageTypeValue = -1;
			if (!StringUtils.isEmpty(pageType)) {
				// Only the first number counts, e.g. "3,5" gives 3; an empty type stays -1 and
				// falls to the unknown-type branch, and a non-numeric first part makes parseInt
				// throw.
				pageTypeValue = Integer.parseInt(pageType.split(",")[0]);
			}
			if (pageTypeValue == 13 || pageTypeValue == 14 || pageTypeValue == 15) {    //1.针对教学目标定义的页面类型
				view = inflater.inflate(R.layout.class_note_page_teaching_target_layout, null);
				TextView teachingTartTitle = (TextView) view.findViewById(R.id.class_note_page_teaching_target_title_tv);
				TextView teachingTart = (TextView) view.findViewById(R.id.class_note_page_teaching_target_tv);
				TextView importAndHardTv = (TextView) view.findViewById(R.id.class_note_page_teaching_import_and_hard_tv);
				TextView examinationRequestTv = (TextView) view.findViewById(R.id.class_note_page_teaching_examination_request_tv);
				String title = classNotePage.getTitle();
				// The title view is hidden when the title is empty, but its text is still set
				// below.
				if (StringUtils.isEmpty(title)) {
					teachingTartTitle.setVisibility(View.GONE);
				}
				teachingTartTitle.setText(context.getString(R.string.class_note_page_title, title));
				// Each empty field is replaced by the question_record_question_type_null string.
				teachingTart.setText(StringUtils.isEmpty(classNotePage.getTeachingTarget()) ? context.getString(R.string.question_record_question_type_null) : classNotePage.getTeachingTarget());
				importAndHardTv.setText((StringUtils.isEmpty(classNotePage.getImportAndHard())) ? context.getString(R.string.question_record_question_type_null) : classNotePage.getImportAndHard());
				examinationRequestTv.setText((StringUtils.isEmpty(classNotePage.getExaminationRequest())) ? context.getString(R.string.question_record_question_type_null) : classNotePage.getExaminationRequest());
			} else if (pageTypeValue == 3) {    //2.针对知识点定义的页面类型
				view = inflater.inflate(R.layout.class_note_page_knowlege_layout, null);
				TextView knowledge = (TextView) view.findViewById(R.id.class_note_page_knowlege_title_tv);
				AutoWrapLayout wrapLayout = (AutoWrapLayout) view.findViewById(R.id.class_note_page_knowlege_content_al);
				TextView doNotPracticeTv = (TextView) view.findViewById(R.id.class_note_page_no_knowledge_tv);
				TextView explainTv = (TextView) view.findViewById(R.id.class_note_page_knowlege_explain_tv);
				String title = classNotePage.getTitle();
				if (StringUtils.isEmpty(title)) {
					knowledge.setVisibility(View.GONE);
				}
				knowledge.setText(context.getString(R.string.class_note_page_title, title));
				// A comma-separated name list becomes the tags; an empty value passes null, and
				// bindKnowledgeTags also receives doNotPracticeTv.
				List<String> knowledgesList = StringUtils.isEmpty(classNotePage.getAllkenNames()) ? null : Arrays.asList(classNotePage.getAllkenNames().split(","));
				// The level passed to bindKnowledgeTags is fixed at 2 for this page.
				Integer themeLevel = 2;
				CorrectedQuestionAdapter.bindKnowledgeTags(knowledgesList, wrapLayout, doNotPracticeTv, themeLevel);
				String explain = classNotePage.getKnowlegeExplain();
				// The explanation is rendered as HTML only when present; images that fail to load
				// show download_image_error_break.
				if (!StringUtils.isEmpty(explain)) {
					explainTv.setText(HtmlFormatter.fromHtml(explain,
							HtmlImageGetter.create(explainTv, explain,
									R.drawable.download_image_error_break),
							new HtmlTableHandler(),
							0));
					DialogUtils.enableLinks(new TextView[]{explainTv});
				}
			} else if (pageTypeValue == 17) {    //3.针对错题讲解定义的页面类型
				view = inflater.inflate(R.layout.class_note_page_question_layout, null);
				TextView questionTitle = (TextView) view.findViewById(R.id.class_note_page_question_title_tv);
				TextView labelName = (TextView) view.findViewById(R.id.class_note_page_question_lable_name_tv);
				TextView titleContent = (TextView) view.findViewById(R.id.class_note_page_question_tilte_content_tv);
				ImageView imageContent = (ImageView) view.findViewById(R.id.class_note_page_question_imageview_iv);
				imageContent.setOnClickListener(this);
				String title = classNotePage.getTitle();
				if (StringUtils.isEmpty(title)) {
					questionTitle.setVisibility(View.GONE);
				}
				questionTitle.setText(context.getString(R.string.class_note_page_title, title));
				// Without an error-question record only the title is filled in.
				ErrorQuestionEnhancementRecord errorQuestionEnhancementRecord = classNotePage.getErrorQuestionEnhancementRecord();

				if (errorQuestionEnhancementRecord != null) {
					//没有错题图片地址时显示题目文字，否则显示该地址下的图片。
					String imgUrl = errorQuestionEnhancementRecord.getPicUrl();
					// The image is shown only for a non-blank URL; otherwise the question text is
					// built from the record's question.
					boolean noImage = StringUtils.anyBlank(new String[]{imgUrl});
					if (noImage) {
						//1.没有图片，显示题目文字
						imageContent.setVisibility(View.GONE);
						labelName.setVisibility(View.GONE);
						titleContent.setVisibility(View.VISIBLE);
						//获取错题记录中的题目数据
						ExaminationQuestion examinationQuestion = errorQuestionEnhancementRecord.getErrorExaminationQuestion();
						if (examinationQuestion != null) {
							String content = buildQuestionText(context, examinationQuestion);
							titleContent.setText(HtmlFormatter.fromHtml(content,
									HtmlImageGetter.create(titleContent, content,
											R.drawable.download_image_error_break),
									new HtmlTableHandler(),
									0));
							DialogUtils.enableLinks(new TextView[]{titleContent});
						}
					} else {   //2.有图片，显示图片
						titleContent.setVisibility(View.GONE);
						imageContent.setVisibility(View.VISIBLE);
						labelName.setVisibility(View.VISIBLE);
						labelName.setText(errorQuestionEnhancementRecord.getErrorQuestionUid());

						// The URL is stored as the tag so onClick can open it in the image pager.
						imageContent.setTag(imgUrl);
						ImageLoader.getInstance(context).displayImage(imageContent,
								imgUrl,
								R.drawable.load_fail_icon, R.drawable.load_fail_icon);
					}
				}
			} else if (pageTypeValue == 18) {    //4.针对课次小结定义的页面类型
				view = inflater.inflate(R.layout.class_note_page_summary_layout, null);
				// One builder is cleared and refilled by every appendColoredLabel call, so each
				// setText runs before the next label is built.
				SpannableStringBuilder builder = new SpannableStringBuilder();
				TextView topic = (TextView) view.findViewById(R.id.class_note_page_summary_course_name_tv);
				TextView grade = (TextView) view.findViewById(R.id.class_note_page_summary_grade_tv);
				TextView subject = (TextView) view.findViewById(R.id.class_note_page_summary_subject_tv);
				TextView student = (TextView) view.findViewById(R.id.class_note_page_summary_student_tv);
				TextView lessonTime = (TextView) view.findViewById(R.id.class_note_page_summary_date_tv);
				TextView className = (TextView) view.findViewById(R.id.class_note_page_summary_course_times_tv);
				topic.setText(appendColoredLabel(builder, R.string.class_note_page_summary_course_name, classNotePage.getCourseName(), context));
				grade.setText(appendColoredLabel(builder, R.string.class_note_page_summary_grade, EducationDictionary.getGradeName(classNotePage.getGrade()), context));
				subject.setText(appendColoredLabel(builder, R.string.class_note_page_summary_subject, EducationDictionary.getSubjectName(classNotePage.getSubjectId()), context));
				student.setText(appendColoredLabel(builder, R.string.class_note_page_summary_student, classNotePage.getStudentName(), context));
				lessonTime.setText(appendColoredLabel(builder, R.string.class_note_page_summary_date,
						dateFormat.format(new Date(classNotePage.getStartCourseTime())), context));
				// The serial number is formatted into the course_times_num string.
				int lessonperiod = classNotePage.getSerialNum();
				className.setText(appendColoredLabel(builder, R.string.class_note_page_summary_course_times,
						context.getString(R.string.class_note_page_summary_course_times_num, lessonperiod), context));

			} else if (pageTypeValue == 1) {
				view = inflater.inflate(R.layout.class_note_page_homework_layout, null);

				// The title header is built in code and added to the list before setAdapter; older
				// Android versions reject addHeaderView after an adapter is set.
				TextView tvHomework = new TextView(context);
				tvHomework.setTextColor(context.getResources().getColor(R.color.black_000));
				tvHomework.setTextSize(19.2f);
				int pading_top = context.getResources().getDimensionPixelSize(R.dimen.class_note_fragment_title_margin_top);
				tvHomework.setPadding(context.getResources().getDimensionPixelSize(R.dimen.error_records_list_item_padding), pading_top,
						0, pading_top);
				ListView homeworkListView = (ListView) view.findViewById(R.id.class_note_page_homework_lv);
				homeworkListView.addHeaderView(tvHomework);
				List<Homework> homeworks = classNotePage.getHomeworkList();
				Homework pageHomework = null;
				// Only the first homework's themes are listed; with no homework the list gets no
				// adapter and shows just the header.
				if (homeworks != null && homeworks.size() > 0) {
					pageHomework = homeworks.get(0);
				}

				String title = classNotePage.getTitle();
				if (StringUtils.isEmpty(title)) {
					tvHomework.setVisibility(View.GONE);
				}

				tvHomework.setText(context.getString(R.string.class_note_page_title, title));
				if (pageHomework != null) {
					homeworkListView.setAdapter(new HomeworkListAdapter(pageHomework.getThemes(), questionListener));
				}
			} else if (pageTypeValue == 7 || pageTypeValue == 16) {    // 试题页面
				view = inflater.inflate(R.layout.class_note_page_question_layout, null);
				TextView questionTitle = (TextView) view.findViewById(R.id.class_note_page_question_title_tv);
				TextView labelNameTv = (TextView) view.findViewById(R.id.class_note_page_question_lable_name_tv);
				TextView contentTex = (TextView) view.findViewById(R.id.class_note_page_question_tilte_content_tv);
				String questionTitleStr = classNotePage.getTitle();
				if (StringUtils.isEmpty(questionTitleStr)) {
					questionTitle.setVisibility(View.GONE);
				}
				questionTitle.setText(context.getString(R.string.class_note_page_title, questionTitleStr));
				List<ExaminationQuestion> questions = classNotePage.getThemes();
				ExaminationQuestion question = null;
				// Only the first question of the page is shown; the label view is always hidden
				// for these types.
				if (questions != null && questions.size() > 0) {
					question = questions.get(0);
				}
				labelNameTv.setVisibility(View.GONE);
				if (question != null) {
					String content = buildQuestionText(context, question);
					contentTex.setText(HtmlFormatter.fromHtml(content,
							HtmlImageGetter.create(contentTex, content,
									R.drawable.download_image_error_break),
							new HtmlTableHandler(),
							0));
					DialogUtils.enableLinks(new TextView[]{contentTex});
				}
			} else if (pageTypeValue == 19) {
				view = inflater.inflate(R.layout.class_note_page_custom_layout, null);
				TextView customTitle = (TextView) view.findViewById(R.id.class_note_page_custom_title_tv);
				TextView customContent = (TextView) view.findViewById(R.id.class_note_page_custom_content_tv);
				String title = classNotePage.getTitle();
				if (StringUtils.isEmpty(title)) {
					customTitle.setVisibility(View.GONE);
					// With no title, the content takes top and side padding in place of the hidden
					// title.
					int i = context.getResources().getDimensionPixelSize(R.dimen.class_note_fragment_title_margin_top);
					int j = context.getResources().getDimensionPixelSize(R.dimen.error_records_list_item_padding);
					customContent.setPadding(j, i, j, 0);
				} else {
					customTitle.setText(context.getString(R.string.class_note_page_title, title));
				}
				customContent.setText(
						HtmlFormatter.fromHtml(classNotePage.getCustomContent(),
								HtmlImageGetter.create(customContent,
										classNotePage.getCustomContent(),
										R.drawable.download_image_error_break),
								new HtmlTableHandler(),
								0));
				DialogUtils.enableLinks(new TextView[]{customContent});
			} else {
				// Unknown page types get an empty TextView and an error log entry.
				view = new TextView(context);
				AppLog.logError(ClassNoteFragment.class, "服务器返回了不正确的页面类型:pageType=" + classNotePage.getPageType());
			}

			// These types get links enabled across the whole view tree; type 3 enables them only
			// on its explanation text.
			if (pageTypeValue == 7 || pageTypeValue == 16 ||pageTypeValue == 17||pageTypeValue==19) {
				DialogUtils.enableLinks((ViewGroup) view);
			}
		} else if (pageStatus != 0) {
			view = inflater.inflate(R.layout.class_note_page_fragment_status_layout, null);
			loadingLayout = (LinearLayout) view.findViewById(R.id.class_note_page_fragment_status_loading_ll);
			noNetworkLayout = (LinearLayout) view.findViewById(R.id.class_note_page_fragment_status_no_network_ll);
			loadFailLayout = (LinearLayout) view.findViewById(R.id.class_note_page_fragment_status_load_fail_ll);
			// Only the failure panel is clickable; tapping it retries the load through onClick.
			loadFailLayout.setOnClickListener(this);
			if (pageStatus == 1) {
				loadingLayout.setVisibility(View.VISIBLE);
			} else if (pageStatus == 3) {
				noNetworkLayout.setVisibility(View.VISIBLE);
			} else if (pageStatus == 2) {
				loadFailLayout.setVisibility(View.VISIBLE);
			}
		}

		// Each returned view gets a white background and a low-quality drawing cache.
		if (view != null) {
			view.setBackgroundColor(Color.WHITE);
			view.setDrawingCacheEnabled(true);
			view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
		}
		return view;
	}

	/**
	 * Builds HTML text for a question: its title, then one "<br>" line per child question, then
	 * options. An empty question title returns "" even if children exist. Example: title "Q" with
	 * child titles "a" and "b" gives "Q<br>1.a<br>2.b"; with one child "a" it gives "Q<br>a". A
	 * child without a title gets the theme_title_text prefix only for question type 14 with theme
	 * system 1 and a non-empty first option. themeLevel advances for every child, so numbering
	 * counts children that printed no title.
	 */
	public static String buildQuestionText(Context context, ExaminationQuestion question) {
		String ret = "";
		if (!StringUtils.isEmpty(question.getTitle())) {
			StringBuffer content = new StringBuffer(question.getTitle());
			int themeCount = question.getChildCount();
			if (themeCount > 0) {
				int themeLevel = 1;
				List<ExaminationQuestion> themes = question.getChildQuestions();
				for (ExaminationQuestion theme : themes) {
					String title = theme.getTitle();
					if (!StringUtils.isEmpty(title)) {
						if (themeCount == 1) {
							content.append("<br>" + title);
						} else {
							content.append("<br>" + themeLevel + "." + title);
						}
					} else {
						if (question.getQuestionType() == 14
								&& question.getThemeSystem() == 1
								&& !StringUtils.isEmpty(theme.getSelect1())) {
							String prefix = String.format((String) context.getText(R.string.theme_title_text), themeLevel);
							content.append("<br>" + prefix + ":");
						}
					}
					appendOptions(content, theme);
					themeLevel++;
				}
			} else {
				appendOptions(content, question);
			}
			ret = content.toString();
		}
		return ret;
	}

	/**
	 * Appends options only for question types 1, 2 and 3, checking indexes 0 to 4. Empty options
	 * are skipped but letters keep their position: if option 1 is empty, the third option is still
	 * written as "C . ".
	 */
	private static void appendOptions(StringBuffer content, ExaminationQuestion question) {
		if (question.getQuestionType() == 1
				|| question.getQuestionType() == 2
				|| question.getQuestionType() == 3) {
			for (int i = 0; i < 5; i++) {
				String optionText = question.getSelect(i);
				if (!StringUtils.isEmpty(optionText)) {
					String optionIndex = ((char) ('A' + i)) + " . ";
					content.append("<br>" + optionIndex + optionText);
				}
			}
		}
	}

	/**
	 * Fills the shared builder with label + value, coloring the label gray_888888 and the value
	 * black. For a label of length 6, characters 0–6 are gray and 6 to the end are black. A null
	 * value is concatenated as "null".
	 */
	private static SpannableStringBuilder appendColoredLabel(SpannableStringBuilder builder, int labelId, String value, Context context) {
		String label = context.getString(labelId);
		String labelWithValue = label + value;
		builder.clear();
		builder.append(labelWithValue);
		builder.setSpan(new ForegroundColorSpan(
						context.getResources().getColor(R.color.gray_888888)),
				0, label.length(),
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(Color.BLACK),
				label.length(), labelWithValue.length(),
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return builder;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.class_note_page_fragment_status_load_fail_ll:
				// The retry sets status 1 on the model and toggles the existing panels directly
				// instead of rebuilding the view. These panel fields are set because the click
				// came from the status layout that assigned them.
				classNotePage.setPageStatus(1);
				noNetworkLayout.setVisibility(View.GONE);
				loadFailLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
				activity.enqueuePage(Integer.valueOf(classNotePage.getPageNum()));
				break;
			//图片点击，进入图片查看器
			case R.id.class_note_page_question_imageview_iv:
				// The URL comes from the tag set when the error-question image was shown; the
				// pager opens it as a single image at index 0.
				String bigImgUrl = (String) v.getTag();
				ErrorQuestionDetailsAct.openImagePager(activity, new String[]{bigImgUrl}, 0);
				break;
			default:
				break;
		}
	}


}
