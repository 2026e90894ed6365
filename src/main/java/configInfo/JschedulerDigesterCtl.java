/*
 * Builds a JSchedulerConfig from an XML file with Commons Digester. configRead registers
 * path-based rules, and each rule creates one bean per configuration element. Each child element's
 * text is copied into the bean property of the same name. When its element closes, the finished
 * bean is handed to its parent's set_ method. The file is opened through createInputSource so its
 * Japanese encoding is detected, then parsed, and the parsed root replaces the placeholder. The
 * outcome is reported through setResult as 0 or -1, not by a thrown exception.
 */
package configInfo;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.logging.Logger;

import org.apache.commons.digester.Digester;
import org.xml.sax.InputSource;

/**
 * digesterのコントローラー
 *
 */
public class JschedulerDigesterCtl {

	/**
	 * Holds no state; all rules are built fresh inside each configRead call.
	 */
	public JschedulerDigesterCtl(){
	}
	/**
	 * コンフィグファイルを読み込んで設定Beanを生成する。<BR>
	 * 戻り値は以下の２点が保持される。
	 * <li>configBean.setResult(0):正常終了
	 * <li>configBean.setResult(-1):ファイルを開けない、または読み込みに失敗
	 * @param fileName
	 * @return
	 */
	public JSchedulerConfig configRead( String fileName){
		
		Logger logger = Logger.getLogger(this.getClass().getName());

		// A placeholder that is returned with result -1 when the file cannot be opened or the
		// setup or parse throws.
		JSchedulerConfig jSConfig = new JSchedulerConfig();
		Digester d ;
		InputSource is = null;
		
		//digester のリソースを生成
		try{
			// A new Digester is created on every call, so rules never pile up across reads.
			d = new Digester();
			// 外部エンティティは読み込まない
			d.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// setFeature can throw if the parser does not support the feature, and the outer catch
			// then turns that into result -1.
			d.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        // start with the root object
	        d.addObjectCreate("j_scheduler_config", JSchedulerConfig.class);

	        // digester for j_scheduler_data_config
	        d.addObjectCreate("j_scheduler_config/j_scheduler_data_config", JSchedulerDataConfig.class);
	        // Registered after the ObjectCreate rule for the same path, so on the closing tag this
	        // call runs before the new object is popped. It passes the new object to the
	        // JSchedulerConfig beneath it on the stack.
	        d.addSetNext(     "j_scheduler_config/j_scheduler_data_config", "set_j_scheduler_data_config");
	        // set 'file_name' property.
	        d.addBeanPropertySetter("j_scheduler_config/j_scheduler_data_config/file_name");
	        // With no property name given, the element name itself is the property, so the text of
	        // user_name goes to the bean's user_name property, and file_name works the same way.
	        d.addBeanPropertySetter("j_scheduler_config/j_scheduler_data_config/user_name");

	        //digester for reference_dirs
	        d.addObjectCreate("j_scheduler_config/j_scheduler_data_config/reference_dirs", ReferenceDirs.class);
	        // reference_dirs sits inside j_scheduler_data_config, so set_reference_dirs is called
	        // on the JSchedulerDataConfig object and not on the root.
	        d.addSetNext(	  "j_scheduler_config/j_scheduler_data_config/reference_dirs", "set_reference_dirs");
	        d.addObjectCreate("j_scheduler_config/j_scheduler_data_config/reference_dirs/reference_dir", ReferenceDir.class);
	        // Each reference_dir element creates a new ReferenceDir and triggers one call, in
	        // document order.
	        d.addSetNext(     "j_scheduler_config/j_scheduler_data_config/reference_dirs/reference_dir", "set_reference_dir");
	        d.addBeanPropertySetter("j_scheduler_config/j_scheduler_data_config/reference_dirs/reference_dir/userspace_name");
	        d.addBeanPropertySetter("j_scheduler_config/j_scheduler_data_config/reference_dirs/reference_dir/dir_name");
	        

	        // digester for ガルーン設定 garoon_config
	        d.addObjectCreate("j_scheduler_config/garoon_config", GaroonConfig.class);
	        // If the file has no garoon_config, the root keeps a null Garoon config because that
	        // field has no default.
	        d.addSetNext(     "j_scheduler_config/garoon_config", "set_garoon_config");
	        d.addBeanPropertySetter("j_scheduler_config/garoon_config/url_login");
	        d.addBeanPropertySetter("j_scheduler_config/garoon_config/url_month");
	        d.addBeanPropertySetter("j_scheduler_config/garoon_config/url_del");
	        d.addBeanPropertySetter("j_scheduler_config/garoon_config/url_del_confirm");
	        d.addBeanPropertySetter("j_scheduler_config/garoon_config/url_add");
	        d.addBeanPropertySetter("j_scheduler_config/garoon_config/url_get_add");
	        d.addBeanPropertySetter("j_scheduler_config/garoon_config/user_id");
	        // The target bean needs a writable property named exactly like the element, for
	        // example url_del_confirm.
	        d.addBeanPropertySetter("j_scheduler_config/garoon_config/password");

	        d.addObjectCreate("j_scheduler_config/atmuo_config", AtmuoConfig.class);
	        // Like garoon_config, this section stays null on the root when absent.
	        d.addSetNext(     "j_scheduler_config/atmuo_config", "set_atmuo_config");
	        d.addBeanPropertySetter("j_scheduler_config/atmuo_config/url_login");
	        d.addBeanPropertySetter("j_scheduler_config/atmuo_config/url_exec_kintai_table");
	        d.addBeanPropertySetter("j_scheduler_config/atmuo_config/url_init_kintai_table");
	        d.addBeanPropertySetter("j_scheduler_config/atmuo_config/url_init_kintai_detail");
	        d.addBeanPropertySetter("j_scheduler_config/atmuo_config/url_update_kintai_detail");
	        d.addBeanPropertySetter("j_scheduler_config/atmuo_config/user_id");
	        d.addBeanPropertySetter("j_scheduler_config/atmuo_config/pass_word");
	        d.addBeanPropertySetter("j_scheduler_config/atmuo_config/company_code");
	        d.addBeanPropertySetter("j_scheduler_config/atmuo_config/company_name");
	        
	        // digester for project_unit_configs
	        d.addObjectCreate("j_scheduler_config/project_unit_configs", ProjectUnitConfigs.class);
	        d.addSetNext(     "j_scheduler_config/project_unit_configs", "set_project_unit_configs");
	        d.addObjectCreate("j_scheduler_config/project_unit_configs/project_unit_config", ProjectUnitConfig.class);
	        // Each project_unit_config element adds one call, so repeated elements are all passed
	        // on in order.
	        d.addSetNext(     "j_scheduler_config/project_unit_configs/project_unit_config", "set_project_unit_config");
	        d.addBeanPropertySetter("j_scheduler_config/project_unit_configs/project_unit_config/file_name");
	        
	        // digester for man_hour_data_config
	        d.addObjectCreate("j_scheduler_config/man_hour_data_config", ManHourDataConfig.class);
	        // Replaces the default ManHourDataConfig only when the element exists.
	        d.addSetNext(     "j_scheduler_config/man_hour_data_config", "set_man_hour_data_config");
	        d.addBeanPropertySetter("j_scheduler_config/man_hour_data_config/out_of_work_project_code");
	        d.addBeanPropertySetter("j_scheduler_config/man_hour_data_config/standard_work_time_of_day");
	        
	        // digester for チーム設定
	        d.addObjectCreate("j_scheduler_config/garoon_user_configs", GaroonUserConfigs.class);
	        // With no garoon_user_configs element, getGaroon_user_configs returns null.
	        d.addSetNext(     "j_scheduler_config/garoon_user_configs", "set_garoon_user_configs");
	        d.addObjectCreate("j_scheduler_config/garoon_user_configs/garoon_user_config", GaroonUserConfig.class);
	        d.addSetNext(     "j_scheduler_config/garoon_user_configs/garoon_user_config", "set_garoon_user_config");
	        d.addBeanPropertySetter("j_scheduler_config/garoon_user_configs/garoon_user_config/user_name");
	        d.addBeanPropertySetter("j_scheduler_config/garoon_user_configs/garoon_user_config/parent_user_name");
	        d.addBeanPropertySetter("j_scheduler_config/garoon_user_configs/garoon_user_config/file_name");
	        
	        // digester for month_panel_config
	        d.addObjectCreate("j_scheduler_config/month_panel_config", MonthPanelConfig.class);
	        // MonthPanelConfig's setters reject out-of-range text. Such values leave the field at
	        // "" and its getters fall back to their defaults.
	        d.addSetNext(     "j_scheduler_config/month_panel_config", "set_month_panel_config");
	        d.addBeanPropertySetter("j_scheduler_config/month_panel_config/holizontal_ratio");
	        d.addBeanPropertySetter("j_scheduler_config/month_panel_config/dnd_ratio");
	        d.addBeanPropertySetter("j_scheduler_config/month_panel_config/start_HH");
	        d.addBeanPropertySetter("j_scheduler_config/month_panel_config/end_HH");
	        
	        //digester for notes config
	        d.addObjectCreate("j_scheduler_config/notes_config", NotesConfig.class);
	        // No rule here creates a NotesRooms; only rooms_file_name is read from this section.
	        d.addSetNext(     "j_scheduler_config/notes_config", "set_notes_config");
	        d.addBeanPropertySetter("j_scheduler_config/notes_config/notes_id_file");
	        d.addBeanPropertySetter("j_scheduler_config/notes_config/password");
	        d.addBeanPropertySetter("j_scheduler_config/notes_config/notes_server");
	        d.addBeanPropertySetter("j_scheduler_config/notes_config/notes_file");
	        d.addBeanPropertySetter("j_scheduler_config/notes_config/section_name");
	        d.addBeanPropertySetter("j_scheduler_config/notes_config/user_name");
	        d.addBeanPropertySetter("j_scheduler_config/notes_config/purpose");
	        d.addBeanPropertySetter("j_scheduler_config/notes_config/number_of_peaple");
	        d.addBeanPropertySetter("j_scheduler_config/notes_config/tel_number");
	        d.addBeanPropertySetter("j_scheduler_config/notes_config/rooms_file_name");

	        //digester for google_calendar_config
	        d.addObjectCreate("j_scheduler_config/google_calendar_config", GoogleCalendarConfig.class);
	        // This setter name is camelCase, unlike the others, and must match
	        // JSchedulerConfig.setGoogleCalendarConfig exactly.
	        d.addSetNext(     "j_scheduler_config/google_calendar_config", "setGoogleCalendarConfig");
	        d.addBeanPropertySetter("j_scheduler_config/google_calendar_config/calendar_url");
	        d.addBeanPropertySetter("j_scheduler_config/google_calendar_config/userid");
	        d.addBeanPropertySetter("j_scheduler_config/google_calendar_config/password");
	        d.addBeanPropertySetter("j_scheduler_config/google_calendar_config/proxy_host");
	        d.addBeanPropertySetter("j_scheduler_config/google_calendar_config/proxy_port");
	        
	        // The path is logged before opening, so it appears even when the read fails.
	        logger.info ("====> " + fileName);
//=== 日本語ファイル名・文字コードに対応するため自分でファイルオープンする =============================
		    if( (is = createInputSource( fileName)) == null ){
				// Nothing is parsed in this case; the placeholder is returned with -1.
				jSConfig.setResult(-1);
				return jSConfig;
			}
			// parse returns the root created by the j_scheduler_config rule, replacing the object
			// built above. The result is null when the file has no such root element, and then a
			// default object is returned with result -1.
			jSConfig = (JSchedulerConfig)d.parse(is);
			
			if( jSConfig == null){
				logger.warning("jSConfig is null");
				jSConfig = new JSchedulerConfig();
				jSConfig.setResult(-1);
				return jSConfig;
			}
			// 0 is set only after a parse that produced a root object.
			jSConfig.setResult(0);
		}
		catch( Exception e){
			e.printStackTrace();
			// Because the parse assignment never finished, jSConfig is still the placeholder, so
			// callers get defaults with -1.
			jSConfig.setResult(-1);
		}
		
		return jSConfig;
	}

	private InputSource createInputSource(String fileName){
		InputStreamReader isr;
		try {
			
			// JISAutoDetect is a JDK decode-only charset that picks among Japanese encodings for
			// each stream. A missing file or an unsupported charset throws and is caught below.
			isr = new InputStreamReader(new FileInputStream(fileName), "JISAutoDetect");
			InputSource is = new InputSource(isr);
			// Gives the parser the file name as the base for relative references and for error
			// messages.
			is.setSystemId(fileName);
			return is;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// null tells configRead to stop with result -1.
		return null;
	}	
}
