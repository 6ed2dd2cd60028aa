package com.daltetra.mcmsdk.datamodel.eventtracking;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.daltetra.mcmsdk.controllers.ApplicationLifecycleController;
import com.daltetra.mcmsdk.controllers.Tracker;

/**
 * Clase base de la que deberán extender todas las clases para ser reconocida por la SDK como evento válido
 */
public abstract class TrackingEvent {

	public Context mContext;
	/**
	 * Indica si el evento se encola o se envía inmediatamente
	 */
	private boolean mEnqueue;
	/**
	 * Define el tipo del evento ({@link com.daltetra.mcmsdk.controllers.ApplicationLifecycleController.Status})
	 */
	private ApplicationLifecycleController.Status mType;
	/**
	 * Parámetros opcionales propios del cliente y no gestionados por la SDK
	 */
	private JsonObject mJson;

	/**
	 * New events start with queuing on; call setmEnqueue(false) before execute() to ask for an
	 * immediate send.
	 */
	public TrackingEvent(ApplicationLifecycleController.Status type, Context context) {
		mType = type;
		mContext = context;
		mEnqueue = true;
	}

	/**
	 * Función que implementará la lógica de cada uno de los eventos para su envío
	 */
	public abstract void execute();

	public boolean getmEnqueue() {
		return mEnqueue;
	}

	public JsonObject getmJson() {
		return mJson;
	}

	public ApplicationLifecycleController.Status getmType() {
		return mType;
	}

	public void setmJson(JsonObject json) {
		mJson = json;
	}

	/**
	 * Al igual que MO2O, GoogleAnalytics analiza eventos. Google analytics definta la forma de los mismos
	 * y para no definir dos funciones para cada uno se ha creado ésta
	 *
	 * @param actionType  Tipo
	 * @param description Descripción
	 */
	private Bundle getParams(String actionType, String description) {
		Bundle params = new Bundle();
		params.putString("action", actionType);

		// A null description throws here, so callers must pass "" to omit the label; an empty
		// string leaves out the "label" key entirely.
		if (!description.equals("")) {
			params.putString("label", description);
		}

		return params;
	}

	/**
	 * Este evento es el encargado de retransmitir el evento a Google analitics.
	 *
	 * @param eventType   Nombre del evento para Google analytics
	 * @param actionType  Acción del evento
	 * @param description Descripción del evento
	 */
	public void sendTrackingEvent(String eventType, String actionType, String description) {
		// Sends the event through the getmTrackerFA() tracker from the Tracker singleton, with
		// "action" and an optional "label".
		Bundle params = getParams(actionType, description);

		Tracker.getInstance(mContext).getmTrackerFA().logEvent(eventType, params);
	}

	/**
	 * Read by subclasses in execute(), so it must be set before execute() runs.
	 */
	public void setmEnqueue(boolean enqueue) {
		mEnqueue = enqueue;
	}

}
