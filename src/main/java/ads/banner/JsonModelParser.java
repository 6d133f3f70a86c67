/*
 * Singleton that turns a JSON string into a new instance of a JsonConfigurable class. It parses
 * the text, creates the model with the no-argument constructor, then lets the model fill itself
 * through fromJson.
 */
package ads.banner;

import org.json.JSONException;
import org.json.JSONObject;

public enum JsonModelParser 
{
	INSTANCE;
	
	public <T extends JsonConfigurable> T parse(String json, Class<T> clazz) throws RequestException
	{
		T model = null;
		// Null or empty input gives null, not an exception.
		if ((json == null) || (json.length() == 0))
		{
			return null;
		}
		
		JSONObject jsonObject = null;
		try 
		{
			jsonObject = new JSONObject(json);
			model = clazz.newInstance();
		
		} catch (JSONException e) {
			throw new RequestException("Could not read String=[" + json + "] " + e.getMessage(), e);
			
		} catch (InstantiationException e) {
			throw new RequestException("Could not create " + clazz.getName(), e);
		} catch (IllegalAccessException e) {
			throw new RequestException("Could not create " + clazz.getName(), e);
		}
		
		if ((jsonObject != null) && (model != null))
		{
			try 
			{
				// Any Throwable here, runtime errors included, is rethrown as RequestException
				// carrying the original text.
				model.fromJson(jsonObject);
			} catch (Throwable e) {
				throw new RequestException("Could not read String=[" + json + "] " + e.getMessage(), e);
			}			
		}
		
		
		return model;
	}
}
