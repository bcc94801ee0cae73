/*
 * Bundles several unrelated behaviours that share two fields. sb holds whatever object a
 * constructor stored: automation engine, alert params, bottom sheet behaviour, state SparseArray,
 * notification or font info array. lineCount holds an int whose meaning depends on that object.
 * Each method casts sb to the type it expects, so a method only works on an instance built with
 * the matching object. For dialogs, construct with a Context, set buttons, then call create or
 * show. For constraint states, construct from an XML parser, then call stateGetConstraintID.
 */
package org.commonmark.internal;

import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.Xml;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertController$3;
import androidx.appcompat.app.AlertController$CheckedItemAdapter;
import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.R$styleable;
import androidx.constraintlayout.widget.StateSet$State;
import androidx.constraintlayout.widget.StateSet$Variant;
import androidx.core.provider.FontsContractCompat$FontInfo;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.urbanairship.actions.ActionCompletionCallback;
import com.urbanairship.actions.ActionResult;
import com.urbanairship.automation.AutomationEngine;
import com.urbanairship.automation.AutomationEngine$ScheduleExecutorCallback;
import com.urbanairship.automation.AutomationEngine$TriggerUpdate;
import com.urbanairship.json.JsonSerializable;
import com.urbanairship.reactive.Function;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class BlockContent implements AccessibilityViewCommand, ActionCompletionCallback, Function {
	/**
	 * The object every method casts to its own expected type; a mismatched pairing fails with
	 * ClassCastException at the cast.
	 */
	public Object sb;
	/**
	 * Holds a trigger key, dialog theme id, countdown, bottom sheet state, default-state resource
	 * id or font count, depending on the constructor used.
	 */
	public int lineCount;

	public BlockContent(Object content, int number) {
		this.sb = content;
		this.lineCount = number;
	}

	/**
	 * Records the current time under key lineCount in the engine's state-change map. It then pairs
	 * the engine's active triggers for that key with the incoming JSON value in a trigger update.
	 */
	@Override // com.urbanairship.reactive.Function
	public Object apply(Object obj) {
		JsonSerializable serializable = (JsonSerializable)obj;
		AutomationEngine engine = (AutomationEngine)this.sb;
		engine.stateChangeTimeStamps.put(this.lineCount, System.currentTimeMillis());
		return new AutomationEngine$TriggerUpdate(engine.dao.getActiveTriggers(this.lineCount), serializable);
	}

	/**
	 * Copies the collected params into a new AlertDialog themed with lineCount. A custom title
	 * view takes precedence: title text and icon are applied only when no custom title view was
	 * set. Text is also pushed straight into title or message views that already exist.
	 */
	public final AlertDialog create() {
		AlertController.AlertParams params = (AlertController.AlertParams)this.sb;
		Context context = params.mContext;
		AlertDialog dialog = new AlertDialog(this.lineCount, context);
		View title = params.mCustomTitleView;
		AlertController alert = dialog.mAlert;
		if (title != null) {
			alert.mCustomTitleView = title;
		} else {
			CharSequence t = params.mTitle;
			if (t != null) {
				alert.mTitle = t;
				TextView tv = alert.mTitleView;
				if (tv != null) {
					tv.setText(t);
				}
			}
			Drawable d = params.mIcon;
			if (d != null) {
				alert.mIcon = d;
				alert.mIconId = 0;
				ImageView iconView = alert.mIconView;
				if (iconView != null) {
					iconView.setVisibility(0);
					alert.mIconView.setImageDrawable(d);
				}
			}
		}
		CharSequence m = params.mMessage;
		if (m != null) {
			alert.mMessage = m;
			TextView tv2 = alert.mMessageView;
			if (tv2 != null) {
				tv2.setText(m);
			}
		}
		CharSequence pb = params.mPositiveButtonText;
		if (pb != null) {
			// -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; each button is
			// added only when its text was set.
			alert.setButton(-1, pb, params.mPositiveButtonListener);
		}
		CharSequence nb = params.mNegativeButtonText;
		if (nb != null) {
			alert.setButton(-2, nb, params.mNegativeButtonListener);
		}
		// A supplied adapter is used as is. Otherwise the item strings are wrapped in a
		// CheckedItemAdapter that uses the single-choice or plain item layout, with
		// android.R.id.text1 as the text view.
		if (params.mItems != null || params.mAdapter != null) {
			int layout = alert.mListLayout;
			AlertController$RecycleListView listView = (AlertController$RecycleListView)params.mInflater.inflate(layout, null);
			int resID = params.mIsSingleChoice ? alert.mSingleChoiceItemLayout : alert.mListItemLayout;
			ListAdapter adapter = params.mAdapter;
			if (adapter == null) {
				CharSequence[] items = params.mItems;
				Context mContext = params.mContext;
				adapter = new AlertController$CheckedItemAdapter(mContext, resID, android.R.id.text1, items);
			}
			alert.mAdapter = adapter;
			alert.mCheckedItem = params.mCheckedItem;
			if (params.mOnClickListener != null) {
				listView.setOnItemClickListener(new AlertController.AlertParams$3(params, alert));
			}
			if (params.mIsSingleChoice) {
				// 1 is ListView.CHOICE_MODE_SINGLE.
				listView.setChoiceMode(1);
			}
			alert.mListView = listView;
		}
		View v = params.mView;
		if (v != null) {
			alert.mView = v;
			alert.mViewLayoutResId = 0;
			alert.mViewSpacingSpecified = false;
		}
		dialog.setCancelable(params.mCancelable);
		// Outside-touch cancelling is switched on only for cancelable dialogs; otherwise it is
		// left untouched.
		if (params.mCancelable) {
			dialog.setCanceledOnTouchOutside(true);
		}
		dialog.setOnCancelListener(params.mOnCancelListener);
		// The dismiss listener is always cleared here, whatever was set before.
		dialog.setOnDismissListener(null);
		DialogInterface.OnKeyListener ok = params.mOnKeyListener;
		if (ok != null) {
			dialog.setOnKeyListener(ok);
		}
		return dialog;
	}

	/**
	 * Treats lineCount as a countdown of pending actions. For example, starting at 2, the second
	 * call reaches 0 and finishes the callback. Later calls go negative and never fire it again.
	 */
	@Override // com.urbanairship.actions.ActionCompletionCallback
	public final void onFinish(ActionResult result) {
		int i = this.lineCount - 1;
		this.lineCount = i;
		if (i == 0) {
			((AutomationEngine$ScheduleExecutorCallback)this.sb).onFinish();
		}
	}

	/**
	 * Moves the bottom sheet to state lineCount and always reports the command as handled.
	 */
	@Override // androidx.core.view.accessibility.AccessibilityViewCommand
	public final boolean perform(View view) {
		((BottomSheetBehavior)this.sb).setState(this.lineCount);
		return true;
	}

	public final void setNegativeButton(int id, DialogInterface.OnClickListener listener) {
		AlertController.AlertParams params = (AlertController.AlertParams)this.sb;
		// Resolves the button text from resources right away. The button only shows up if this
		// runs before create.
		params.mNegativeButtonText = params.mContext.getText(id);
		params.mNegativeButtonListener = listener;
	}

	public final void setPositiveButton(int id, DialogInterface.OnClickListener listener) {
		AlertController.AlertParams params = (AlertController.AlertParams)this.sb;
		params.mPositiveButtonText = params.mContext.getText(id);
		params.mPositiveButtonListener = listener;
	}

	public final void show() {
		// Builds a fresh dialog from the current params on every call.
		create().show();
	}

	public BlockContent() {
	}

	/**
	 * For a known state id, scans its variants with match(-1, -1) and returns the first match's
	 * constraint id. If none match, the loop leaves i at -1 and the state's own constraint id is
	 * used. An unknown state id returns -1.
	 */
	public final int stateGetConstraintID(int stateId) {
		SparseArray states = (SparseArray)this.sb;
		int id = -1;
		if (-1 != stateId) {
			StateSet$State state = (StateSet$State)states.get(stateId);
			if (state != null) {
				float f2 = -1;
				int mConstraintID = -1;
				float f = -1;
				int i = 0;
				while (true) {
					ArrayList variants = state.mVariants;
					if (i >= variants.size()) {
						i = mConstraintID;
						break;
					}
					if (((StateSet$Variant)variants.get(i)).match(f, f2)) {
						break;
					}
					i++;
				}

				if (-1 != i) {
					mConstraintID = ((StateSet$Variant)state.mVariants.get(i)).mConstraintID;
				} else {
					mConstraintID = state.mConstraintID;
				}

				id = mConstraintID;
			}
		} else {
			// Here stateId is -1, so the state comes from valueAt(0), the first entry. If no
			// variant matches, -1 is returned instead of that state's constraint id.
			int i = 0;
			StateSet$State state;
			if (stateId == -1) {
				state = (StateSet$State)states.valueAt(0);
			} else {
				state = (StateSet$State)states.get(-1);
			}

			if (state != null) {
				float f2 = -1;
				int mConstraintID = -1;
				float f = -1;
				while (true) {
					ArrayList variants = state.mVariants;
					if (i >= variants.size()) {
						i = mConstraintID;
						break;
					}
					if (((StateSet$Variant)variants.get(i)).match(f, f2)) {
						break;
					}
					i++;
				}

				// no matching variant
				if (-1 == i) {
					return id;
				}

				id = i == -1 ? state.mConstraintID : ((StateSet$Variant)state.mVariants.get(i)).mConstraintID;
			}
		}

		return id;
	}

	public BlockContent(Notification notification, int nb) {
		this.sb = notification;
		// A null notification paired with 0 is stored as 2; any other input keeps nb unchanged.
		if (notification == null && nb == 0) {
			this.lineCount = 2;
		} else {
			this.lineCount = nb;
		}
	}


	public BlockContent(Context context, XmlResourceParser parser) {
		// Starts at -1 and becomes the resource id of the attribute at styleable index 0, if
		// present.
		this.lineCount = -1;
        // Maps each State id to its State; a later State with the same id replaces the earlier
        // one.
        this.sb = new SparseArray(); // State
        new SparseArray();

		TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R$styleable.StateSet);
		int count = a.getIndexCount();

		int i;
		int attr;
		for(i = 0; i < count; ++i) {
			attr = a.getIndex(i);
			if (attr == 0) {
				this.lineCount = a.getResourceId(attr, this.lineCount);
			}
		}
		a.recycle();

		try {
			StateSet$State state = null;
			// Walks pull-parser events from the parser's current position. State tags add a new
			// State, and Variant tags attach to the most recent State; a Variant seen before any
			// State is dropped. LayoutDescription and StateSet start tags are recognised but do
			// nothing.
			int eventType = parser.getEventType();

			while(eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case 0: // StartDocument
						parser.getName();
						break;
					case 2: // StartTag
						String tag = parser.getName();
						int tagType;
						switch(tag) {
							case "StateSet":
								tagType = 1;
								break;
							case "LayoutDescription":
								tagType = 0;
								break;
							case "Variant":
								tagType = 3;
								break;
							case "State":
								tagType = 2;
								break;
							default:
								tagType = -1;
						}

						switch(tagType) {
							case 3:
								StateSet$Variant variant = new StateSet$Variant(context, parser);
								if (state != null) {
									state.mVariants.add(variant);
								}
								break;
							case 2:
								state = new StateSet$State(context, parser);
								((SparseArray)this.sb).put(state.mId, state);
								break;
						}
						break;
					case 3: // EndTag
						String name = parser.getName();
						// The closing StateSet tag ends parsing, leaving the parser positioned
						// there.
						if ("StateSet".equals(name)) {
							return;
						}
						break;
				}

				eventType = parser.next();
			}

			return;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}


	public BlockContent(Context context) {
		// The theme resolved from 0 becomes lineCount, which create later passes to AlertDialog;
		// the params' context wraps the theme resolved again from that id.
		int resID = AlertDialog.resolveDialogTheme(0, context);
		sb = new AlertController.AlertParams(
			new ContextThemeWrapper(
				context,
				AlertDialog.resolveDialogTheme(resID, context)
			)
		);
		lineCount = resID;
	}

	public BlockContent(int number, FontsContractCompat$FontInfo[] content) {
		this.lineCount = number;
		this.sb = content;
	}
}
