/*
 * Builds a custom event payload from the name, action and description set on this object, plus the
 * client JSON and any GA user id, and hands it to the shared request sender. Before sending, it
 * sets the lifecycle status to custom and stores the event name on the lifecycle controller. When
 * GA events are enabled on the tracker, it also relays the action and description under the GA
 * event name "Other" through sendTrackingEvent. The setters must be called before execute, because
 * execute reads the fields only at that moment.
 */
package com.daltetra.mcmsdk.datamodel.eventtracking;

import android.content.Context;

import com.google.gson.JsonObject;
import com.daltetra.mcmsdk.controllers.ApplicationLifecycleController;
import com.daltetra.mcmsdk.controllers.Tracker;
import com.daltetra.mcmsdk.utils.Log;

/**
 * Clase que recoge los datos para el evento de Custom
 */
public class TrackingEventCustom extends TrackingEvent {

	public TrackingEventCustom(ApplicationLifecycleController.Status type, Context context) {
		super(type, context);
	}

	@Override
	public void execute() {

		Log.d(TAG, "Evento Custom capturado...");
		Custom custom = new Custom();
		custom.setName(getmNameEvent());
		custom.setAction(getmActionEvent());
		custom.setLabel(getmDescriptionEvent());
		// userIdGA stays null when the tracker has no GA user id.
		if (Tracker.getInstance(mContext).getGAUserId() != null)
			custom.setUserIdGA(Tracker.getInstance(mContext).getGAUserId());
		// This is null unless setmJson was called on the event.
		custom.setAdditional(getmJson());

		Log.d(TAG, "Envío MO2O Evento Custom...");
		Tracker.getInstance(mContext).getmApplicationLifecycle().
				setmApplicationStatus(ApplicationLifecycleController.Status.custom);
		Tracker.getInstance(mContext).getmApplicationLifecycle()
				.setmCustomEventName(getmNameEvent());
		// The enqueue flag is true unless setmEnqueue(false) was called, because the base
		// constructor sets it to true.
		Tracker.getInstance(mContext).getmRequest().sendRequest(5, custom, getmEnqueue());


		if (Tracker.getInstance(mContext).ismActivateGAEvents()) {
			Log.d(TAG, "Envío GA Evento Custom...");
			// The description must not be null here, because getParams calls equals on it. For
			// example, action "buy" with description "" gives a Bundle holding only action "buy",
			// and no label, logged as "Other".
			sendTrackingEvent("Other", getmActionEvent(), getmDescriptionEvent());
		}

	}

	/**
	 * Clase que representa al Objeto Custom
	 */
	private class Custom {
		/**
		 * This field and the ones below form the payload given to sendRequest; they hold the outer
		 * event's values as they were when execute ran.
		 */
		private String name;
		private String action;
		private String label;
		private JsonObject additional;
		private String userIdGA;

		public String getAction() {
			return action;
		}

		public JsonObject getAdditional() {
			return additional;
		}

		public String getLabel() {
			return label;
		}

		public String getName() {
			return name;
		}

		public String getUserIdGA() {
			return userIdGA;
		}

		public void setAction(String action) {
			this.action = action;
		}

		public void setAdditional(JsonObject additional) {
			this.additional = additional;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setUserIdGA(String userIdGA) {
			this.userIdGA = userIdGA;
		}

	}

	/**
	 * All three fields are null until their setters are called; the name also goes to the
	 * lifecycle controller as the custom event name.
	 */
	private String mActionEvent;
	private String mDescriptionEvent;
	private String mNameEvent;

	public String getmActionEvent() {
		return mActionEvent;
	}

	public String getmDescriptionEvent() {
		return mDescriptionEvent;
	}

	public String getmNameEvent() {
		return mNameEvent;
	}

	public void setmActionEvent(String eventAction) {
		mActionEvent = eventAction;
	}

	public void setmDescriptionEvent(String eventDescription) {
		mDescriptionEvent = eventDescription;
	}

	public void setmNameEvent(String eventName) {
		mNameEvent = eventName;
	}

	public static final String TAG = TrackingEventPage.class.getSimpleName();
}
