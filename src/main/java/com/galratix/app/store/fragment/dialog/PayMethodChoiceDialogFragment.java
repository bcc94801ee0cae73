/*
 * Builds a payment-method choice dialog for a product page, with a credit purchase row and a
 * point-balance purchase row. Product data arrives through the argument bundle that newInstance
 * fills. Creating the dialog sends a maintenance-status request, and its response or any failure
 * sets up both rows of the inflated layout. The point row then makes a second balance request.
 * Depending on whether the balance covers the price, its button either passes the choice to the
 * hosting DetailActivity or offers a charge page in a browser.
 */
package com.galratix.app.store.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.DetailActivity;
import com.galratix.app.store.analytics.FirebaseEvent;
import com.galratix.app.store.connection.IsPurchaseMaintenanceConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiError;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.constant.PaymentMethod;
import com.galratix.app.store.delegate.OnDialogResultDelegate;
import com.galratix.app.store.entity.GetBalanceEntity;
import com.galratix.app.store.entity.connection.PurchaseMaintenanceEntity;
import com.galratix.app.store.util.DmmPointUtil;
import com.galratix.app.store.util.StringUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class PayMethodChoiceDialogFragment extends DialogFragment {
	/**
	 * Keys under which newInstance stores arguments; the setup methods and click handlers read
	 * them back through getArguments.
	 */
	public static final String KEY_CONTENT_ID = "content_id";
	public static final String KEY_ADD_POINT = "add_point";
	public static final String KEY_PRODUCT_PRICE = "product_price";
	public static final String KEY_IS_ADULT = "is_adult";
	public static final String KEY_TITLE = "title";

	/**
	 * Stores all five values in the argument bundle so they survive fragment recreation. isAdult
	 * picks the charge page and the analytics site type, while title and contentId become the
	 * analytics label and value.
	 */
	public static PayMethodChoiceDialogFragment newInstance(String contentId, int addPoint, int productPrice, boolean isAdult, String title) {
		PayMethodChoiceDialogFragment f = new PayMethodChoiceDialogFragment();
		Bundle args = new Bundle();
		args.putString(KEY_CONTENT_ID, contentId);
		args.putInt(KEY_ADD_POINT, addPoint);
		args.putInt(KEY_PRODUCT_PRICE, productPrice);
		args.putBoolean(KEY_IS_ADULT, isAdult);
		args.putString(KEY_TITLE, title);
		f.setArguments(args);

		return f;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		// The dialog is built anew on each onCreateDialog call, so each call also sends a fresh
		// maintenance request.
		return createPayMethodDialog();
	}

	/**
	 * Returns null when the fragment has no activity. Both rows keep the layout's default state
	 * until a network callback arrives, which happens after this method has already returned the
	 * dialog.
	 */
	public Dialog createPayMethodDialog() {
		FragmentActivity fragmentActivity = getActivity();
		if (fragmentActivity == null)
			return null;

		final Dialog dialog = new Dialog(fragmentActivity);
		final View content = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pay_method, null);
		// The parameter map is empty, so the maintenance request carries no query values.
		Map<String, String> params = new HashMap<>();
		IsPurchaseMaintenanceConnection<PurchaseMaintenanceEntity> request = new IsPurchaseMaintenanceConnection<>(
				getActivity(),
				params,
				PurchaseMaintenanceEntity.class, new StoreWebApiListener<PurchaseMaintenanceEntity>() {
					@Override
					public void onErrorResponse(StoreWebApiError error) {
						// On any error both payment ways are treated as not under maintenance, so
						// the normal setup runs for each row.
						setCreditPurchaseMaintenance(false, dialog, content);
						setDepositPurchaseMaintenance(false, dialog, content);
					}

					@Override
					public void onResponse(PurchaseMaintenanceEntity response) {
						// A null body or a set error field is handled the same way as a failed
						// request.
						if (response == null || response.getError() != null) {
							setCreditPurchaseMaintenance(false, dialog, content);
							setDepositPurchaseMaintenance(false, dialog, content);
							return;
						}
						setCreditPurchaseMaintenance(response.isMaintenance(PurchaseMaintenanceEntity.PayWay.Credit), dialog, content);
						setDepositPurchaseMaintenance(response.isMaintenance(PurchaseMaintenanceEntity.PayWay.Deposit), dialog, content);
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				setCreditPurchaseMaintenance(false, dialog, content);
				setDepositPurchaseMaintenance(false, dialog, content);
			}
		});
		// Starts the request; the listeners above run later, possibly after the dialog is already
		// on screen.
		request.connection();

		content.findViewById(R.id.pay_method_bt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		// requestFeature must come before setContentView, because setting the content fixes the
		// window decor and a later feature request throws.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(content);

		return dialog;
	}

	/**
	 * Under maintenance this hides the caption, shows a red maintenance message and gives the
	 * credit button a listener that does nothing, replacing any earlier one. Otherwise it shows
	 * the points this purchase grants, and the button forwards CREDIT to DetailActivity.
	 */
	private void setCreditPurchaseMaintenance(boolean isCreditMaintenance, final Dialog dialog, View view) {
		try {
			if (isCreditMaintenance) {
				view.findViewById(R.id.add_point_caption).setVisibility(View.GONE);
				TextView addPointTextView = (TextView) view.findViewById(R.id.add_point_value);

				addPointTextView.setTextColor(getResources().getColor(R.color.red));
				addPointTextView.setText(R.string.msg_error_purchase_maintenance);

				view.findViewById(R.id.pay_method_bt_credit).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
					}
				});
				return;
			}

			Bundle arguments = getArguments();
			// Without arguments the value is 0, so the row reads 0 pt; with addPoint 500 it reads
			// 500 pt.
			int addPoint = arguments == null ? 0 : arguments.getInt(KEY_ADD_POINT);
			String addPointText = String.format("%s pt", addPoint);

			TextView creditPoint = (TextView) view.findViewById(R.id.add_point_value);
			creditPoint.setText(addPointText);

			view.findViewById(R.id.pay_method_bt_credit).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						((DetailActivity)getActivity()).paymentMethodChoiceClick(PaymentMethod.CREDIT);
						dialog.dismiss();
					} catch (RuntimeException e) {
					}
				}
			});
		} catch (RuntimeException e){

		}
	}

	/**
	 * Handles maintenance for the point row the same way as for the credit row. When the row is
	 * not under maintenance, its final state depends on a second asynchronous balance lookup, so
	 * the point button keeps its layout default until that answer arrives.
	 */
	private void setDepositPurchaseMaintenance(boolean isDepositMaintenance, final Dialog dialog, View view) {
		try {
			if (isDepositMaintenance) {
				view.findViewById(R.id.pocket_point_caption).setVisibility(View.GONE);
				TextView pocketPointTextView = (TextView) view.findViewById(R.id.pocket_point_value);

				pocketPointTextView.setTextColor(getResources().getColor(R.color.red));
				pocketPointTextView.setText(R.string.msg_error_purchase_maintenance);

				view.findViewById(R.id.pay_method_bt_point).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
					}
				});
				return;
			}

			// The activity supplies the application context that the balance helper needs.
			if (getActivity() == null)
				return;

			final DmmPointUtil dmmPointUtil = DmmPointUtil.getInstance(
					getActivity().getApplicationContext());
			dmmPointUtil.connect(new Response.Listener<String>() {
				@Override
				public void onResponse(String json) {
					try {
						boolean notEnough;
						int balanceAmount;
						// Without arguments the price is 0, which any non-negative balance covers.
						int productPrice = getArguments() == null ? 0 : getArguments().getInt(KEY_PRODUCT_PRICE);
						GetBalanceEntity entity = dmmPointUtil.parseJson(json);
						// A non-zero result code in the header means the balance could not be
						// read, so the row shows the balance error instead.
						if (entity.getHeader().getResultCode() != 0) {
							setPointPurchaseButtonError(view);
							return;
						}

						balanceAmount = entity.getBody().getBalanceAmount();
						// A balance equal to the price is enough: price 1000 with balance 1000
						// gives false, while price 1000 with balance 800 gives true and turns the
						// value red.
						notEnough = productPrice > balanceAmount;
						String notEnoughMessage = "";
						if (notEnough) {
							notEnoughMessage = String.format("[%s] ", getString(R.string.msg_error_point_shortage));

							TextView pointVal = (TextView) view.findViewById(R.id.pocket_point_value);
							pointVal.setTextColor(getResources().getColor(R.color.red));
						}

						// In Formatter syntax, %s takes the prefix and %2$ picks balanceAmount
						// with comma grouping. A balance of 12345 therefore reads 12,345 pt,
						// preceded by the bracketed shortage text when the balance is short.
						String balance = StringUtil.format("%s%2$,3d pt", notEnoughMessage, balanceAmount);
						TextView pointVal = (TextView) view.findViewById(R.id.pocket_point_value);
						pointVal.setText(balance);

						View.OnClickListener clickListener;
						if (notEnough) {
							// Balance too low: offer to open the point charge page in a browser
							clickListener = new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (getActivity() == null)
										return;

									// The adult flag selects which charge page the browser dialog
									// offers.
									Bundle args = getArguments();
									String url = (args != null && args.getBoolean(KEY_IS_ADULT))
											? "https://point.store-adult.example/choice/pay?basket_service_type=gamestore"
											: "https://point.store.example/choice/pay?basket_service_type=gamestore";
									SimpleOpenBrowserDialogFragment sobDialog =
											SimpleOpenBrowserDialogFragment.newInstance(
													url,
													getActivity().getApplicationContext().getString(R.string.msg_error_dmmpoint_shortfall),
													R.string.yes,
													R.string.cancel);
									// Because it is not cancelable, a back press or an outside
									// touch cannot close the browser dialog.
									sobDialog.setCancelable(false);
									sobDialog.show(
											getActivity().getSupportFragmentManager(),
											"settlements");

									// The delegate is attached after show; the analytics event is
									// sent only when the user agrees to open the browser.
									sobDialog.setOnDialogResultDelegate(new OnDialogResultDelegate() {
										@Override
										public void onDialogResult(boolean isOpenBrowser) {
											if (isOpenBrowser) {
												Bundle args = getArguments();
												// The category follows the adult flag; the label and
												// value stay empty strings when there are no
												// arguments.
												String cat =  FirebaseEvent.getSiteType(args != null && args.getBoolean(KEY_IS_ADULT));
												String act =  FirebaseEvent.getProductType(false, true);
												String label = "";
												if (getArguments() != null) {
													label = getArguments().getString(KEY_TITLE);
												}
												String value = "";
												if (getArguments() != null) {
													value = getArguments().getString(KEY_CONTENT_ID);
												}
												FirebaseEvent.sendClick("point_charge", cat, "", act, label, value, "paid", 0, "detail_title", null);
											}
										}
									});
									// The choice dialog closes at once, while the browser dialog,
									// held by the activity's fragment manager, stays up.
									dialog.dismiss();
								}
							};
						} else {
							clickListener = new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// The listener captures balanceAmount, so the activity
									// receives the balance read in this response.
									if (getActivity() == null)
										return;

									((DetailActivity)getActivity()).paymentMethodChoiceClick(PaymentMethod.DMM_POINT, balanceAmount);
									dialog.dismiss();
								}
							};
						}

						// The listener is set only after the whole response is processed; if
						// parsing throws, the button keeps its previous listener.
						view.findViewById(R.id.pay_method_bt_point).setOnClickListener(clickListener);
					} catch (Exception e) {
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// A network failure is shown the same way as a non-zero result code.
					setPointPurchaseButtonError(view);
				}
			});
		} catch (RuntimeException e){

		}
	}

	/**
	 * Shows the red balance error and swaps in a listener that does nothing, so the point button
	 * cannot start a purchase.
	 */
	private void setPointPurchaseButtonError(View view) {
		try {
			TextView pointVal = (TextView)view.findViewById(R.id.pocket_point_value);
			pointVal.setTextColor(getResources().getColor(R.color.red));
			pointVal.setText(R.string.msg_error_get_point_balance);
			view.findViewById(R.id.pay_method_bt_point).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				}
			});
		} catch (RuntimeException e){

		}
	}
}
