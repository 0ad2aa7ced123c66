/*
 * Lists the tags a Packet subclass passes to its Packet super constructor to say what kind of
 * packet it is. For example, RunningSpeedCadencePacket passes RSCM_Packet, PowerStatePacket passes
 * PowerStatePacket, and WeightScaleControlPacket passes WeightScaleControlPointPacket. The
 * constants are grouped loosely by name prefix.
 */
package com.ralrevio.packet;

/**
 * The set of all possible Packet types.
 */
public enum PacketType
{
	
	/**
	 * Java numbers constants by declaration order. Inserting one here shifts the ordinal of every
	 * constant after it, which changes anything that stores or compares ordinals. Renaming a
	 * constant breaks valueOf lookups by its old name.
	 */
	AppearencePacket,

	
	/**
	 * The BatteryLevelPacket class passes this constant. The shared name refers to two different
	 * things, the enum constant and the class.
	 */
	BatteryLevelPacket,
	
	
	CPMM_StandardPacket,
	CPMM_WahooPacket,
	
	CSCM_Packet,
	
	DataTransferControlPointPacket,
	DeviceNamePacket,
	DFUCP_ReceiptNotificationPacket,
	DFUCP_RequestProductIdPacket,
	DFUCPR_InitDfuParamsPacket,
	DFUCPR_RecieveFirmwareImagePacket,
	DFUCPR_ReportReceivedSizePacket,
	DFUCPR_StartDfuPacket,
	DFUCPR_ValidateFirmwarePacket,
	DisplayControlPointPacket,
	
	FCP_PacketResponsePacket,
	FCP_ReadDeviceInfoPacket,
	FCP_SelfTestInfoPacket,
	FCPR_BootloadVersionPacket,
	FCPR_DisableDebugPacket,
	FCPR_DisableJTAGPacket,
	FCPR_EnableDebugPacket,
	FCPR_EnableJTAGPacket,
	FCPR_EndTransferPacket,
	FCPR_GoToNordicDfuModePacket,
	FCPR_InitDataTansferPacket,
	FCPR_ReadDeviceInfoPacket,
	FCPR_SelfTestCommandPacket,
	FirmwareControlPointPacket,
	FirmwareRevisionPacket,
	
	HardwareRevisionPacket,

	HRM_Packet,

	/**
	 * This is the tag LevelStatePacket passes, whether or not its optional power state byte is
	 * present.
	 */
	LevelStatePacket,
	
	ManufacturerNamePacket,
	ModelNumberPacket,
	
	PowerStatePacket,
	
	SerialNumberPacket,
	SoftwareRevisionPacket,
	SystemIdPacket,
	
	FD_Packet,
	
	/**
	 * More constants with these prefixes appear further down, after the display group. Search the
	 * whole list before adding one, so a kind does not end up with two constants.
	 */
	CPMCPW_SpindownResultPacket,
	CPMCPWR_AssignDeviceInfoPacket,
	CPMCPWR_FactoryCalibratePacket,
	CPMCPWR_InitSpindownPacket,
	CPMCPWR_ReadAccelerometerPacket,
	CPMCPWR_ReadModePacket,
	CPMCPWR_ReadTemperaturePacket,
	CPMCPWR_SetErgModePacket,
	CPMCPWR_SetGradePacket,
	CPMCPWR_SetResistanceModePacket,
	CPMCPWR_SetRollingResistancePacket,
	CPMCPWR_SetSimModePacket,
	CPMCPWR_SetSlopePacket,
	CPMCPWR_SetStandardModePacket,
	CPMCPWR_SetTempSlopePacket,
	CPMCPWR_SetWheelCircumferencePacket,
	CPMCPWR_SetWindResistancePacket,
	CPMCPWR_SetWindSpeedPacket,
	CPMCPWR_TestOpPacket,
	
	WeightScaleControlPointPacket,
	CPMCPW_SetGradePacket,
	CPMCPW_SetRollingResistancePacket,

	DCP_DisplayStatePacket,
	DCPR_BacklightPacket,
	DCPR_DateDisplayOptionsPacket,
	DCPR_DatePacket,
	DCPR_PageIndexPacket,
	DCPR_ColorInvertedPacket,
	DCPR_ConfigVersionsPacket,
	DCPR_AutoPageScrollPacket,
	DCPR_SleepOnDisconnectPacket,
	DCPR_PlaySoundPacket,
	DTCPR_ConfigHashPacket,
	DTCPR_InitDataTransferPacket,
	DTCPR_EndTransferPacket,
	DTCP_PacketResponsePacket,
	
	CPMCPWR_EnableAntRadioPacket,
	CPMCPWR_ReadCalibrationPacket,
	CPMCPWR_ReadDeviceInfoPacket,
	CPMCPSR_StartSensorOffsetPacket,
	CPMCPSR_SetCrankLengthPacket,
	CPMCPSR_GetCrankLengthPacket,
	CPMCPWR_ReadDeviceCapabilitiesPacket,
	
	/**
	 * RunningSpeedCadencePacket uses this tag in each of its three constructors, whether the
	 * packet is built from bytes, from values or empty.
	 */
	RSCM_Packet,
	
	WCCPR_ConnectionInitPacket,
	WCCPR_ConnectionAppNamePacket,
	WCCPR_ConnectionAppUuidPacket,
	WCCPR_ConnectionConfirmPacket,
	WCCPR_ConnectionDeviceNamePacket,
	WCCP_ConnectionConfirmPacket,
	
	TXMAC_Packet,
	MAM_Packet,
	CPMCPWR_ReadAcceleromoterPacket,
	FCP_RebootPacket,
	FCP_DataPacket,
	DFUCP_ExitDfuPacket,
	DFUCP_ActivateAndResetPacket,
	DFU_DataPacket,
	FCP_GoToNordicModePacket,
	DTCP_DeleteConfigPacket,
	DTCP_ElementUpdatePacket,
	DTCPR_DataPacket,
	TXCPR_AbortOperationPacket,
	TXCPR_GetDumpPacket,
	TXCPR_EraseActivitiesPacket,
	TXCPR_GetActivityPacket,
	TXCPR_GetSummariesPacket,
	TXCPR_StopActivityPacket,
	TXCPR_GetActivityCalibrationPacket,
	TXCPR_GetActivityTypePacket,
	TXCPR_GetAppConfigPacket,
	TXCPR_GetCurrentSummaryPacket,
	TXCPR_GetDeviceTimePacket,
	TXCPR_VibratePacket,
	TXCPR_ResetActivityCalibrationPacket,
	TXCPR_ResetAppConfigPacket,
	TXCPR_SetActivityCalibrationPacket,
	TXCPR_SetActivityTypePacket,
	TXCPR_SetAppConfigPacket,
	TXCPR_SetDeviceTimePacket,
	TXCPE_ActivityPartPacket,
	TXCPE_SummariesPartPacket,
	TXCPE_DumpPartPacket,
	TXCPE_ActivityStartedPacket,
	TXCPE_ActivityEndedPacket,
	/**
	 * The semicolon ends the constant list. A new constant goes before it, and the semicolon then
	 * moves to the new last entry.
	 */
	DFU_SizePacket;
}
