import com.cisco.doc.steps.Constants;
import com.cisco.doc.steps.LogCatalog;

/**
 * Log catalog for the MIVR trace facility.
 */
public class MIVR_STEPS_DOCUMENT extends LogCatalog
{
  /**
   * Binds this catalog to the MIVR facility; the sub-facility and locale come from LogCatalog.
   */
  public MIVR_STEPS_DOCUMENT(){
	  super(Constants.MIVR_TRACE_FACILITY_NAME);
  }
}
