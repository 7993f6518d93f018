import com.cisco.doc.steps.Constants;
import com.cisco.doc.steps.LogCatalog;

/**
 * Log catalog for the MEDT trace facility.
 */
public class MEDT_STEPS_DOCUMENT extends LogCatalog
{
  /**
   * Binds this catalog to the MEDT facility; the sub-facility and locale come from LogCatalog.
   */
  public MEDT_STEPS_DOCUMENT(){
	  super(Constants.MEDT_TRACE_FACILITY_NAME);
  }
}
