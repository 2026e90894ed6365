/*
 * Root bean that Digester fills from the j_scheduler_config element. Each section of the file
 * becomes its own config object and is attached through the set_ method named in
 * JschedulerDigesterCtl's addSetNext rules. The sections given defaults below start non-null.
 * garoonConfig, atmuo_config, garoonUserConfigs and googleCalendarConfig stay null unless their
 * element appears. result carries the outcome of configRead.
 */
package configInfo;

public class JSchedulerConfig {

	// +------------------------------+
	// |		getter setter			 |
	// +------------------------------+
	public JSchedulerDataConfig getJSchedulerDataConfig() {
		return jSchedulerDataConfig;
	}
	
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	/**
	 * The method name must match the string in the addSetNext rule; if one is renamed without the
	 * other, parsing fails and configRead reports -1.
	 */
	public void set_j_scheduler_data_config(JSchedulerDataConfig jSchedulerDataConfig){		
		this.jSchedulerDataConfig = jSchedulerDataConfig;
	}
	public GaroonConfig getGaroonConfig(){
		return garoonConfig;
	}
	public void set_garoon_config(GaroonConfig garoonConfig){
		this.garoonConfig = garoonConfig;
	}
	public AtmuoConfig getAtmuo_config() {
		return atmuo_config;
	}
	public void set_atmuo_config(AtmuoConfig atmuo_config) {
		this.atmuo_config = atmuo_config;
	}

	public void set_project_unit_configs(ProjectUnitConfigs projectUnitConfigs){		
		this.projectUnitConfigs = projectUnitConfigs;
	}
	public ProjectUnitConfigs getProjectUnitConfigs() {
		return projectUnitConfigs;
	}
	public ManHourDataConfig getMan_hour_data_config() {
		return manHourDataConfig;
	}
	public void set_man_hour_data_config(ManHourDataConfig man_hour_data_config) {
		this.manHourDataConfig = man_hour_data_config;
	}
	public GaroonUserConfigs getGaroon_user_configs() {
		return garoonUserConfigs;
	}
	public void set_garoon_user_configs(GaroonUserConfigs garoon_user_configs) {
		this.garoonUserConfigs = garoon_user_configs;
	}
	public MonthPanelConfig get_month_panel_config() {
		return monthPanelConfig;
	}
	public void set_month_panel_config(MonthPanelConfig month_panel_config) {
		this.monthPanelConfig = month_panel_config;
	}
	public void set_reference_dirs(ReferenceDirs reference_dirs) {
		this.referenceDirs = reference_dirs;
	}
	public ReferenceDirs getReferenceDirs() {
		return referenceDirs;
	}
	public NotesConfig getNotesConfig() {
		return notesConfig;
	}
	public void set_notes_config(NotesConfig notesConfig) {
		this.notesConfig = notesConfig;
	}
	public GoogleCalendarConfig getGoogleCalendarConfig() {
		return googleCalendarConfig;
	}
	public void setGoogleCalendarConfig(GoogleCalendarConfig googleCalendarConfig) {
		this.googleCalendarConfig = googleCalendarConfig;
	}
	/**
	 * Each default instance is replaced only when its element is present in the file; otherwise
	 * callers get these defaults.
	 */
	private JSchedulerDataConfig jSchedulerDataConfig = new JSchedulerDataConfig();
	private GaroonConfig         garoonConfig;
	private AtmuoConfig          atmuo_config;
	private ProjectUnitConfigs   projectUnitConfigs = new ProjectUnitConfigs();
	private ManHourDataConfig    manHourDataConfig = new ManHourDataConfig();
	private GaroonUserConfigs    garoonUserConfigs;
	private MonthPanelConfig  	 monthPanelConfig = new MonthPanelConfig();
	private ReferenceDirs        referenceDirs = new ReferenceDirs();
	private NotesConfig          notesConfig = new NotesConfig();
	private GoogleCalendarConfig googleCalendarConfig;
	/**
	 * 0 means the file was read and -1 means it failed. A bean built outside configRead also reads
	 * 0.
	 */
	private int result;
}
