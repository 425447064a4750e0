package com.talnonix.test;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Console entry point that loads one local YAML file and prints it.
 */
public class SnakeYamlExample {
	public static void main(String[] args) {
		try (InputStream input = new FileInputStream("C:\\Users\\jdoe\\AppData\\Roaming\\TalnoNix\\TalnoNix.yml")) {
			// The program writes enum constants that have a body with their class's tag (VisualField$6):
			// read every tagged value as its plain text
			Yaml yaml = new Yaml(new SafeConstructor() {
				{
					this.yamlConstructors.put(null, new ConstructYamlStr());
				}
			});
			// Carregar o YAML como um mapa
			Map<String, Object> data = yaml.load(input);
			// Converter o mapa para o objeto AppConfig
			AppConfig appConfig = convertToAppConfig(data);
			// Exibir os dados carregados
			System.out.println(appConfig);
		} catch (IOException e) {
			// Only I/O failures, such as a missing file, are caught here, and SnakeYAML parse
			// errors are unchecked.
			e.printStackTrace();
		}
	}

	private static AppConfig convertToAppConfig(Map<String, Object> data) {
		// AppConfig has no setters: Jackson fills its fields, turning the tagged enums and beans into its plain types.
		return new ObjectMapper().setVisibility(PropertyAccessor.FIELD, Visibility.ANY)
				.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false).convertValue(data, AppConfig.class);
	}
}
